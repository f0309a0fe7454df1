/*
 * Lists the large files found by LargeFileScanner, lets the user check them, filter them by type
 * and delete them, then plays a completion animation followed by a back ad. onCreate binds the
 * views, installs a static scanner callback that points the adapter at the scanner's own lists,
 * and then either starts a scan or reuses the lists already held. Each PhoneFile's isClick flag
 * holds the selection, and selectedSize is recomputed on the main thread by one disposable chain
 * at a time. On Android R and above, deletion goes through media-store content Uris and the done
 * view appears in onActivityResult; below R the done view is shown and
 * LargeFileScanner.deleteSelected is called at once. onDestroy detaches the static callback and
 * cancels the animations and the scan task.
 */
package com.fennozo.clean.screen.lragefile;

import app.util.common.text.StringUtils;
import app.clean.animation.LargeFileAnimEndListener;
import app.clean.animation.CleanLargeFileDoneColorTask;
import app.clean.animation.LargeFileDoneRunnable;
import app.clean.core.animation.ScanAnimEndListener;
import de.greenrobot.event.EventBus;
import app.ads.applovin.main.event.items.NoDataItem;
import app.ads.applovin.main.event.items.TextItem;
import app.ads.applovin.main.lifecycle.Stoppable;
import app.largefiles.LargeFileScanner;
import app.ads.core.util.AdUtils;
import app.media.scan.MediaFileLoader;
import app.lifecycle.scope.binding.ScopeBinder;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.CompletableSubject;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.safedk.android.utils.Logger;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.adapter.LrageFileListAdapter;
import com.fennozo.clean.model.PhoneFile;
import com.fennozo.clean.screen.BaseInertAdActivity;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.CleanLrageFileDoneView;
import com.fennozo.clean.widget.GridSpacingItemDecoration;
import com.fennozo.clean.widget.LrageFileSelectView;
import com.fennozo.clean.widget.MaxInsertAdGroup;
import com.fennozo.clean.widget.NullLrageFileView;
import com.fennozo.clean.widget.ScanLrageFileView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.LitePalApplication;

public class LrageFileActivity extends BaseInertAdActivity {
    @BindView(R.id.im_back_toolbar)
    public ImageView imBackToolbar;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.listView)
    public RecyclerView listView;
    @BindView(R.id.ckHeader)
    public CheckBox ckHeader;
    @BindView(R.id.bt_clean)
    public Button bt_clean;
    @BindView(R.id.tv_menu)
    public LrageFileSelectView tv_menu;

    @BindView(R.id.scan_view)
    public ScanLrageFileView scan_view;
    @BindView(R.id.clean_done_view)
    public CleanLrageFileDoneView clean_done_view;
    @BindView(R.id.ad_content)
    public MaxInsertAdGroup ad_content;
    @BindView(R.id.between_view)
    public AdBetweenView between_view;


    public LrageFileListAdapter adapter;

    @BindView(R.id.cb_select_all)
    public RelativeLayout cb_select_all;

    public Unbinder unbinder;

    @BindView(R.id.null_view)
    public NullLrageFileView null_view;
    @BindView(R.id.layout_padding)
    public RelativeLayout layout_padding;
    @Override
    public Config.FUNCTION getFunction() {
        return Config.FUNCTION.LARGE_FILE;
    }

    /**
     * Holds the most recent selection computation. Each new computation disposes the previous one
     * first, so a late result from an older count can never overwrite the header box or the button
     * text.
     */
    public Disposable selectionDisposable;
    /**
     * Sum of fileSize over the checked files of the list currently shown. The three selection
     * computations write it, and the clean button text and showCleanDoneView read it.
     */
    public long selectedSize = 0L;

    // 保存选中的文件 Uri 列表（用于删除）
    public List<Uri> selectedUris = new java.util.ArrayList<>();


    // 重新计算选中大小，并发出是否全部选中（列表为空时为 false，adapter 为空时为 true）
    public final void updateSelectionState() {
        // 取消之前的订阅
        if (selectionDisposable != null) {
            selectionDisposable.dispose();
        }

        // selectedSize is reset and summed inside the emitter, so the button text is set in the
        // result callback, once the sum is complete. An empty list emits false; a null adapter
        // emits true. Like the other selection computations it runs on the main thread, one at a
        // time and never while the list binds rows.
        selectionDisposable = Single.create((SingleOnSubscribe<Boolean>) emitter -> {
                    selectedSize = 0L;
                    boolean allClick = false;
                    if (adapter != null) {
                        // Example: a file of 300 that is checked and a file of 200 that is not
                        // give selectedSize 300 and emit false, so the header box unchecks and the
                        // button shows 300 formatted.
                        if (adapter.files.size() > 0) {
                            allClick = true;
                            for (PhoneFile phoneFile : adapter.files) {
                                if (!phoneFile.isClick) {
                                    allClick = false;
                                }
                                if (phoneFile.isClick) {
                                    selectedSize += phoneFile.fileSize;

                                }

                            }
                        }
                    } else {
                        allClick = true;
                    }
                    emitter.onSuccess(allClick);
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ScopeBinder.bind(CompletableSubject.create()))
                .subscribe(allClick -> {
                    // 更新 UI（全选状态、清理按钮）
                    if (ckHeader != null) {
                        ckHeader.setChecked(allClick);
                    }
                    if (bt_clean != null) {
                        bt_clean.setText(getString(R.string.bt_lrage_clean, AdUtils.formatFileSize(selectedSize)));
                    }
                });
    }

    @Override
    public AdBetweenView getAdView() {
        return between_view;
    }
    /**
     * Reads selectedSize into a local before configuring the view, so the count-up target is
     * whatever the last finished selection computation left there.
     */
    public final void showCleanDoneView() {
        if (clean_done_view != null) {
            long size = selectedSize;
            Stoppable stoppable = new Stoppable() {
                @Override
                public void onStop() {
                    // Runs when the done animation ends and leaves through the back ad.
                    showBackAdFor(LrageFileActivity.this,false);

                }
            };
            clean_done_view.setVisibility(View.VISIBLE);
            clean_done_view.targetValue = size;
            // 每次计数递增的大小
            clean_done_view.step = size / (clean_done_view.idleDuration / clean_done_view.tickInterval);
            // The size text starts at 0 before the view's handler receives message 0 after 100 ms.
            AdUtils.showSizeText(0L, clean_done_view.tvJunkSize, clean_done_view.tyType);
            clean_done_view.handler.sendEmptyMessageDelayed(0, 100L);
            Handler handler = new Handler(Looper.getMainLooper());
            // Fades llMain from color_F94343 to color_FF7D22 over 3000 ms, while the two delayed
            // tasks below run on their own timers.
            AdUtils.startColorAnimation(clean_done_view.getResources().getColor(R.color.color_F94343),
                    clean_done_view.getResources().getColor(R.color.color_FF7D22), 3000L, clean_done_view.llMain);
            // The done step and the finish step run on the main looper after the view's own
            // doneDelay and animationDuration.
            handler.postDelayed(new LargeFileDoneRunnable(clean_done_view), clean_done_view.doneDelay);
            handler.postDelayed(new CleanLargeFileDoneColorTask(clean_done_view), clean_done_view.animationDuration);
            clean_done_view.llAnimationDone.setVisibility(View.VISIBLE);
            clean_done_view.llAnimationDone.playAnimation();
            // The listener receives the Stoppable defined above, and its onStop is the only place
            // on this screen that leaves through the back ad after a clean.
            clean_done_view.llAnimationDone.addAnimatorListener(new LargeFileAnimEndListener(clean_done_view, stoppable));
        }
    }
    @Override
    public void refreshUi() {

    }


    /**
     * Static so that the anonymous Stoppable can call showBackAd on an explicitly passed activity.
     * It always passes isBackPressed as false from the done animation.
     */
    public static void showBackAdFor(LrageFileActivity activity, boolean isBackPressed) {
        activity.showBackAd(isBackPressed);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request code together with RESULT_OK shows the done view and rescans. Any
        // other result leaves the list and the selection as they are.
        if (requestCode == 1670 && resultCode == RESULT_OK) {
            showCleanDoneView();
            for (PhoneFile phoneFile:adapter.files){
                if (phoneFile.isClick){
                    // Asks the media scanner to re-read the path of each file that is still
                    // checked, with no MIME types given. The completion listener ignores its
                    // result.
                    MediaScannerConnection.scanFile(LrageFileActivity.this, new String[]{phoneFile.filePath}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                }



            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lrage);
        // Binding must happen before any line below, because every view field is null until
        // ButterKnife fills it.
        unbinder = ButterKnife.bind(this);
        tvToolbar.setText(R.string.large_file_title);
        imBackToolbar.setVisibility(View.VISIBLE);
        adapter = new LrageFileListAdapter();
        listView.addItemDecoration(new GridSpacingItemDecoration(LrageFileActivity.this, 1, 10));
        listView.setAdapter(adapter);
        bt_clean.setText(getString(R.string.bt_lrage_clean, AdUtils.formatFileSize(0L)));
        scan_view.setVisibility(View.VISIBLE);
        scan_view.ll_anmation.playAnimation();
        scan_view.ll_anmation.addAnimatorListener(new ScanAnimEndListener(scan_view, new Stoppable() {
            @Override
            public void onStop() {
            }
        }));

        // The callback is installed before loadAll is called, so a scan that completes reaches
        // this screen. It hides the scan view and cancels its animation even when the adapter is
        // null.
        LargeFileScanner.callback = () -> {
            if (adapter != null) {
                // The adapter now holds the LargeFileScanner list itself, not a copy, so toggling
                // isClick changes the shared static lists and the checks persist across filter
                // switches.
                adapter.files = LargeFileScanner.allFiles;
                adapter.notifyDataSetChanged();
                // With no files at all, the empty-state view appears and the padding layout's
                // background is made transparent.
                if (LargeFileScanner.allFiles.size() <= 0) {
                    null_view.setVisibility(View.VISIBLE);
                    layout_padding.setBackgroundColor(ContextCompat.getColor(LitePalApplication.getContext(), R.color.transparent));
                }
            }

            // ✅ 隐藏扫描界面
            scan_view.setVisibility(View.GONE);

            // ✅ 停止动画
            com.airbnb.lottie.LottieAnimationView anim = scan_view.ll_anmation;
            if (anim != null) {
                anim.cancelAnimation();
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            LargeFileScanner.loadAll();

        } else {


            // Below R, a new scan starts when the scanner is idle, or when it is not idle and more
            // than an hour has passed since startTime. Example: not idle and started 30 minutes
            // ago goes to the else branch.
            if (LargeFileScanner.idle == false && System.currentTimeMillis() - LargeFileScanner.startTime > DateUtils.HOUR_IN_MILLIS || LargeFileScanner.idle) {
                LargeFileScanner.loadAll();

            } else {
                if (LargeFileScanner.callback != null) {
                    // Calling the callback directly fills the adapter from the lists the scanner
                    // already holds, without scanning again.
                    LargeFileScanner.callback.onComplete();
                }
            }
        }
        // Lets the adapter trigger a recount, which recomputes the header box and the button text
        // from the current list.
        adapter.selectionCallback = this::updateSelectionState;


        bt_clean.setOnClickListener(view -> {
            // The NoDataItem event is posted only when interstitialAd reports it is not effective,
            // and the click goes on to delete either way.
            if (!interstitialAd.isAdEffective()) {
                EventBus.getDefault().post(new NoDataItem());
            }
            StringUtils.logEvent("click_fun_large_clean");



            if (adapter != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    List<PhoneFile> phoneFileList = adapter.files;
                    List<Uri> unUriList = new java.util.ArrayList<>();
                    // Only checked files are turned into Uris. A file whose getMediaInfo returns
                    // null, or whose lookup throws, is left out, and the loop continues with the
                    // next file.
                    for (PhoneFile phoneFile : phoneFileList) {

                        try {
                            if (phoneFile.isClick) {
                                Map info = MediaFileLoader.getMediaInfo(phoneFile);
                                if (info!=null){
                                    Uri unUri = (Uri) info.get("contentUri");
                                    // Appends the fileId as the last path segment of the
                                    // collection's content Uri. For example, fileId 42 yields
                                    // contentUri followed by "/42".
                                    unUri = Uri.withAppendedPath(unUri, phoneFile.fileId + "");
                                    unUriList.add(unUri);

                                }

                            }
                        } catch (Exception e) {
                            Log.i("dev", "phoneFile Exception " + e.getMessage());
                        }

                    }
                    // selectedUris is replaced with the freshly built list on every click. Unlike
                    // the branch below, this path does not show the done view here.
                    selectedUris = unUriList;
                    MediaFileLoader.getInstance().deleteFiles(LrageFileActivity.this, selectedUris);

                } else {
                    // Below Android R, the done view is shown immediately, and deleteSelected receives
                    // the whole current list, checked or not.
                    showCleanDoneView();
                    LargeFileScanner.deleteSelected(adapter.files);
                }

            }

        });

        cb_select_all.setOnClickListener(v -> {
            // The header box is flipped first, and its new state then drives every row.
            ckHeader.setChecked(!ckHeader.isChecked());
            boolean newIsChecked = ckHeader.isChecked();

            if (selectionDisposable != null) {
                selectionDisposable.dispose();
            }
            selectionDisposable = Single.create((SingleOnSubscribe<Boolean>) emitter -> {
                        selectedSize = 0L;

                        // Only the list shown now is changed, so under a type filter just that
                        // type's files are checked or unchecked. selectedSize ends as their full
                        // sum, or as 0 when unchecking.
                        for (PhoneFile file : adapter.files) {
                            file.isClick = newIsChecked;
                            if (newIsChecked) {


                                selectedSize += file.fileSize;
                            }
                        }

                        emitter.onSuccess(newIsChecked);
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(ScopeBinder.bind(CompletableSubject.create()))
                    .subscribe(result -> {
                        // 更新 UI
                        if (adapter != null) adapter.notifyDataSetChanged();
                        if (bt_clean != null) bt_clean.setText(getString(R.string.bt_lrage_clean, AdUtils.formatFileSize(selectedSize)));
                    });
        });

        tv_menu.setOnClickListener(view -> {
            // The popup belongs to the menu view, and a click does nothing while it is still null.
            PopupWindow window = tv_menu.popupWindow;
            if (window != null) {
                window.showAsDropDown(tv_menu);
            }
        });
        tv_menu.setItemClick(new LrageFileSelectView.FileTypeListener() {
            @Override
            public void onFileTypeSelected(int index) {
                List<PhoneFile> filesList=new ArrayList<>();
                // The indexes 0 to 4 select images, videos, audios, documents or all files. Any
                // other index leaves the new empty ArrayList, so the list shows nothing.
                switch (index){
                    case 0:
                        filesList=LargeFileScanner.images;
                        break;
                    case 1:
                        filesList=LargeFileScanner.videos;
                        break;
                    case 2:
                        filesList=LargeFileScanner.audios;
                        break;
                    case 3:
                        filesList=LargeFileScanner.documents;
                        break;
                    case 4:
                        filesList=LargeFileScanner.allFiles;
                        break;
                }
                // The adapter receives the scanner's static list itself, so checks made under one
                // filter stay on those PhoneFile objects when the filter changes.
                adapter.files=filesList;
                adapter.notifyDataSetChanged();


                // 篩選後重新計算選中狀態和大小
                if (selectionDisposable != null) {
                    selectionDisposable.dispose();
                }

                selectionDisposable = Single.create((SingleOnSubscribe<Boolean>) emitter -> {
                            selectedSize = 0L;
                            boolean allClick = false;

                            if (adapter != null) {
                                // After switching to an empty list, allClick stays false and
                                // selectedSize stays 0, so the header box unchecks and the button
                                // shows zero.
                                if (adapter.files.size() > 0) {
                                    allClick = true;
                                    for (PhoneFile phoneFile : adapter.files) {
                                        if (!phoneFile.isClick) {
                                            allClick = false;
                                        }
                                        if (phoneFile.isClick) {

                                            selectedSize += phoneFile.fileSize;
                                        }
                                    }
                                }
                            } else {
                                allClick = true;
                            }

                            emitter.onSuccess(allClick);
                        }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(ScopeBinder.bind(CompletableSubject.create()))
                        .subscribe(allClick -> {
                            // 更新 UI
                            if (ckHeader != null) {
                                ckHeader.setChecked(allClick);
                            }
                            if (bt_clean != null) {
                                bt_clean.setText(getString(R.string.bt_lrage_clean, AdUtils.formatFileSize(selectedSize)));
                            }
                        });
            }
        });
     // Posts a TextItem carrying this key on every creation of the screen.
     EventBus.getDefault().post(new TextItem("nativeads_cache_result"));




    }






    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting mediationReady on destroy, and disposing the static scanTask, affects the whole
        // app, not just this screen.
        CleanMasterApp.mediationReady = true;
        // Cancels the ad view's countdown so that it does not tick on after the screen is gone.
        if (between_view != null) {
            between_view.cancelCountdown();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Disposing here stops a pending selection result from writing to views that unbind has
        // just released.
        if (selectionDisposable != null) {
            selectionDisposable.dispose();
        }
        if (tv_menu != null && tv_menu.popupWindow!=null){
            // Dismissing the popup avoids leaving a window attached to the destroyed activity.
            tv_menu.popupWindow.dismiss();
        }
        if (scan_view!=null &&scan_view.ll_anmation!=null){
            scan_view.ll_anmation.cancelAnimation();
        }
        if (clean_done_view!=null &&clean_done_view.llAnimationDone!=null){
            clean_done_view.llAnimationDone.cancelAnimation();

        }


        // This NoDataItem is posted on every destroy, whether or not a clean took place.
        EventBus.getDefault().post(new NoDataItem());

        if (LargeFileScanner.scanTask != null) {
            LargeFileScanner.scanTask.dispose();
        }

        if (LargeFileScanner.callback != null) {
            // Clearing the static callback keeps a later scan completion from calling into this
            // destroyed screen's fields.
            LargeFileScanner.callback = null;
        }

    }

    /**
     * Starts this screen from the given activity through safedkStartActivity.
     */
    public static void start(Activity activity) {

        safedkStartActivity(activity, new Intent(activity, LrageFileActivity.class));
    }

    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns quietly after the log line, without starting anything.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
