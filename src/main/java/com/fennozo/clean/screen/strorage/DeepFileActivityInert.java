/*
 * Scans storage for duplicate files, lists them in groups, lets the user check copies and deletes
 * the checked ones. onCreate starts a scan animation and a background DuplicateFileFinder load,
 * and hands the results to DeepFileInertCallback on the main thread. loadTotalSize sums the
 * checked file sizes into totalSize and the clean button label, and playCleanAnimation counts that
 * total down. The clean button collects the checked files and their MediaStore URIs. From Android
 * R it passes the URIs to MediaFileLoader.deleteFiles, with onActivityResult starting the
 * animation; below R it uses DeleteFilesTask. onDestroy unregisters the bus and disposes the
 * finder and both subscriptions.
 */
package com.fennozo.clean.screen.strorage;

import app.ads.applovin.main.lifecycle.Stoppable;
import de.greenrobot.event.EventBus;
import app.ads.applovin.main.event.items.NoDataItem;
import app.ads.applovin.main.event.items.TextItem;
import app.clean.animation.DuplicateFileAnimEndListener;
import app.clean.core.animation.ScanAnimEndListener;
import app.ui.duplicate.model.DuplicateGroup;
import app.ui.duplicate.model.DuplicateItem;
import app.ads.core.util.AdUtils;
import app.clean.core.media.DeleteFilesTask;
import app.media.scan.MediaFileLoader;
import app.clean.core.media.DuplicateFileFinder;
import app.storage.ui.DeepFileInertCallback;
import app.storage.ui.DeepFileInertHolder;
import app.storage.ui.DeepFileStopListener;
import app.lifecycle.scope.binding.ScopeBinder;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.subjects.CompletableSubject;

import com.fennozo.clean.screen.BaseInertAdActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fennozo.clean.R;
import com.fennozo.clean.adapter.RecyclerViewType;
import com.fennozo.clean.adapter.SectionRecyclerViewAdapter;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.CleanDeepFileView;
import com.fennozo.clean.widget.MaxInsertAdGroup;
import com.fennozo.clean.widget.NullDeepFileView;
import com.fennozo.clean.widget.ScanDeepFileView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeepFileActivityInert extends BaseInertAdActivity {

    @BindView(R.id.layout_padding)
    public RelativeLayout layout_padding;
    @BindView(R.id.ad_content)
    public MaxInsertAdGroup ad_content;
    @BindView(R.id.listView)
    public RecyclerView listView;
    @BindView(R.id.scan_view)
    public ScanDeepFileView scan_view;
    @BindView(R.id.clean_view)
    public CleanDeepFileView clean_view;
    @BindView(R.id.between_view)
    public AdBetweenView between_view;
    @BindView(R.id.null_view)
    public NullDeepFileView null_view;
    @BindView(R.id.tv_clean)
    public Button tv_clean;

    /**
     * Set once in onCreate to LINEAR_VERTICAL and passed to the adapter constructor, so it must be
     * assigned before the adapter is built.
     */
    public RecyclerViewType viewType;

    @BindView(R.id.tv_toolbar)
    public TextView tv_toolbar;
    @BindView(R.id.im_back_toolbar)
    public ImageView im_back_toolbar;
    public SectionRecyclerViewAdapter adapter;
    /**
     * Snapshot of the files checked at the last clean tap, replaced on every tap; DeleteFilesTask
     * and the media rescan in onActivityResult both read it.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();

    public DeleteFilesTask deleteTask;

    public Unbinder unbinder;
    /**
     * Holds the clean button's background lookup; onDestroy disposes it so the delete branch
     * cannot run on a destroyed screen.
     */
    public Disposable cleanDisposable;
    /**
     * Holds the running size computation; loadTotalSize replaces it and onDestroy disposes it.
     */
    public Disposable scanDisposable;
    public boolean cleaning = false;
    /**
     * Written only on the main thread by loadTotalSize; if clean is tapped before any sum arrives,
     * the animation counts from 0.
     */
    public long totalSize = 0L;
    @Override
    public Config.FUNCTION getFunction() {
        return Config.FUNCTION.DUPLICATE_FILES;
    }

    @Override
    public AdBetweenView getAdView() {
        return between_view;
    }

    @Override
    public void refreshUi() {
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DeepFileActivityInert.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deep_file);

        unbinder = ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; registering twice or skipping that unregister
        // would leave the bus holding this activity.
        EventBus.getDefault().register(this);

        tv_toolbar.setText(Config.FUNCTION.DUPLICATE_FILES.title);
        im_back_toolbar.setVisibility(View.VISIBLE);

        listView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        viewType = RecyclerViewType.LINEAR_VERTICAL;

        adapter = new SectionRecyclerViewAdapter(this, viewType);

        listView.setAdapter(adapter);
        // Clicks on list rows go through DeepFileInertHolder, which receives the activity to reach
        // its fields.
        adapter.itemClickListener = new DeepFileInertHolder(this);


        tv_clean.setOnClickListener(v -> {

            // The NoDataItem post happens only when the interstitial reports it is not effective;
            // the deletion below runs in both cases.
            if (!interstitialAd.isAdEffective()) {
                EventBus.getDefault().post(new NoDataItem());
            }
            // Runs on the io thread because each checked item costs one content resolver query;
            // the result is the list of content URIs for the checked files.
            cleanDisposable = Single.<List<Uri>>create(emitter -> {
                ArrayList<Uri> uris = new ArrayList<>();
                ArrayList<File> files = new ArrayList<>();

                // A null adapter or null sections list gives empty lists, so an empty URI list is
                // emitted and selectedFiles is cleared.
                if (adapter != null)
                    for (DuplicateGroup section : adapter.sections == null ? new ArrayList<DuplicateGroup>() : adapter.sections) {
                        for (DuplicateItem item : section.listDuplicate) {
                            if (item.isChecked) {
                                files.add(item.file);
                                // Looks up the MediaStore Files row whose DATA column equals the
                                // file's absolute path, reading only its _ID.
                                Cursor cursor = getContentResolver().query(
                                        MediaStore.Files.getContentUri("external"),
                                        new String[]{MediaStore.Video.Media._ID},
                                        MediaStore.Video.Media.DATA + "=?",
                                        new String[]{item.file.getAbsolutePath()},
                                        null);

                                // A file with no matching row still goes into files, but it gets
                                // no URI, so the Android R branch never passes it to deleteFiles.
                                if (cursor != null && cursor.moveToFirst()) {
                                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                                    Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                    // typeFile 0 selects the Images collection; any other value
                                    // stays on Video. For example, id 42 with typeFile 0 becomes
                                    // the Images external URI with "/42" appended.
                                    if (item.typeFile == 0) {
                                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                    }
                                    contentUri = Uri.withAppendedPath(contentUri, id + "");
                                    uris.add(contentUri);
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }

                        }
                    }

                // Updated on the io thread before onSuccess, so the main-thread subscriber and
                // onActivityResult see the new snapshot.
                selectedFiles.clear();
                selectedFiles.addAll(files);
                emitter.onSuccess(uris);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(ScopeBinder.bind(CompletableSubject.create()))
                    .subscribe(result -> {
                        // From Android R the URI list goes to MediaFileLoader; older versions
                        // delete the File objects in selectedFiles directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            MediaFileLoader.getInstance().deleteFiles(this, result);
                        } else {
                            // The callback given to the task calls execute on that same task; the
                            // animation starts right after construction, not after the deletion
                            // finishes.
                            deleteTask = new DeleteFilesTask(this, selectedFiles, () -> {
                                deleteTask.execute();
                            });
                            playCleanAnimation();
                        }
                    });
        });

        // The fade-in and the scan animation run while the finder loads; ScanAnimEndListener
        // passes the end of the animation on to DeepFileStopListener.
        ScanDeepFileView scan_view = this.scan_view;
        DeepFileStopListener stopListener = new DeepFileStopListener(this);
        YoYo.with(Techniques.FadeIn).duration(1000L).playOn(scan_view);
        scan_view.setVisibility(View.VISIBLE);
        scan_view.ll_anmation.playAnimation();
        scan_view.ll_anmation.addAnimatorListener(new ScanAnimEndListener(scan_view, stopListener));

        // Created on demand because onDestroy sets the shared instance back to null, so each new
        // screen gets a fresh finder.
        if (DuplicateFileFinder.instance == null) {
            DuplicateFileFinder.instance = new DuplicateFileFinder();
        }

        DuplicateFileFinder loader = DuplicateFileFinder.instance;
        DuplicateFileFinder.Callback callback = new DeepFileInertCallback(this);
        // The static file list is cleared before loading so entries from an earlier scan do not
        // mix into this one.
        DuplicateFileFinder.fileList.clear();
        // The disposable is stored on the finder rather than in this activity, and onDestroy
        // disposes it there.
        loader.disposable = Single.create((SingleOnSubscribe<ArrayList>) emitter -> {
            loader.load(emitter);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ScopeBinder.bind(CompletableSubject.create()))
                .subscribe(result -> {
                    // Results reach DeepFileInertCallback on the main thread through the static
                    // deliver helper.
                    DuplicateFileFinder.deliver(callback, result);
                });
        EventBus.getDefault().post(new TextItem("nativeads_cache_result"));

    }
    /**
     * Does nothing if clean_view is not bound; otherwise it shows the clean view, sets it to count
     * down totalSize, and starts the done animation.
     */
    public void playCleanAnimation() {
        CleanDeepFileView clean_view = this.clean_view;
        if (clean_view != null) {
            // While this is true, back presses are ignored. Only the Stoppable below resets it,
            // once the done animation reports its end, and then leaves through the exit ad.
            cleaning = true;
            long size = totalSize;
            Stoppable stoppable = new Stoppable() {
                @Override
                public void onStop() {
                    DeepFileActivityInert.this.cleaning = false;
                    showBackAd(false);
                }
            };
            clean_view.setVisibility(View.VISIBLE);
            // Example: a size of 10,000,000 bytes, an animationDuration of 2000 and a tickInterval
            // of 20 give 100 ticks of 100,000 bytes each. Integer division needs animationDuration
            // of at least tickInterval, or the inner quotient is 0.
            clean_view.targetValue = size;
            // amount counted down on every handler tick
            clean_view.step = size / (clean_view.animationDuration / clean_view.tickInterval);
            // The label starts at 0, and the first handler message is sent after 100 ms to begin
            // the ticks.
            AdUtils.showSizeText(0L, clean_view.tvJunkSize, clean_view.tyType);
            clean_view.handler.sendEmptyMessageDelayed(0, 100L);
            clean_view.llAnimationDone.setVisibility(View.VISIBLE);
            clean_view.llAnimationDone.playAnimation();
            // DuplicateFileAnimEndListener receives the Stoppable, which clears cleaning and shows
            // the exit ad.
            clean_view.llAnimationDone.addAnimatorListener(new DuplicateFileAnimEndListener(clean_view, stoppable));
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1670 with RESULT_OK starts the animation; each selected path is then
        // passed to the media scanner so its index is refreshed. The scan listener does nothing.
        if(requestCode == 1670 && resultCode == Activity.RESULT_OK){
            playCleanAnimation();
            for (File file: selectedFiles){
                MediaScannerConnection.scanFile(this,
                        new String[] {file.getPath()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the clean animation runs, back presses are dropped and the screen is left only
        // through the Stoppable.
        if (!cleaning) {
            super.onBackPressed();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }

        // A finder is created here only so its disposable can be read; the shared instance is then
        // set to null so the next screen starts clean.
        if (DuplicateFileFinder.instance == null) {
            DuplicateFileFinder.instance = new DuplicateFileFinder();
        }

        DuplicateFileFinder loader = DuplicateFileFinder.instance;
        Disposable loaderDisposable = loader.disposable;
        if (loaderDisposable != null) {
            loaderDisposable.dispose();
            loader.disposable = null;
        }
        if (DuplicateFileFinder.instance != null)
            DuplicateFileFinder.instance = null;

        // Both views are checked because the unbind above may already have run; cancelling the
        // animations keeps their end listeners from running on a destroyed screen.
        if (scan_view != null && scan_view.ll_anmation != null) {
            scan_view.ll_anmation.cancelAnimation();
        }

        if (clean_view != null && clean_view.llAnimationDone != null) {
            clean_view.llAnimationDone.cancelAnimation();
        }

        if (cleanDisposable != null) {
            cleanDisposable.dispose();
            cleanDisposable = null;
        }

        if (scanDisposable != null) {
            scanDisposable.dispose();
            scanDisposable = null;
        }

    }
    /**
     * Recomputes the size of all checked items on the io thread and writes the formatted total
     * into the clean button label. The total is reset to 0 first; each computation sums on its
     * own and a newer call drops the result of an older one, so repeated calls do not accumulate.
     */
    public static void loadTotalSize(DeepFileActivityInert activity) {
        activity.totalSize = 0;
        if (activity.scanDisposable != null) {
            activity.scanDisposable.dispose();
        }
        // Example: two checked items of 1,500 and 2,500 bytes sum to 4,000, which
        // AdUtils.formatFileSize turns into text for the bt_lrage_clean string.
        activity.scanDisposable = Single.<Long>create(emitter -> {
            long size = 0;
            // The adapter sections are read on the io thread; a null adapter or sections list
            // gives a total of 0.
            if (activity.adapter != null)
                for (DuplicateGroup section : activity.adapter.sections == null ? new ArrayList<DuplicateGroup>() : activity.adapter.sections) {
                    for (DuplicateItem item : section.listDuplicate) {
                        if (item.isChecked) {
                            size += item.file.length();
                        }
                    }
                }
            emitter.onSuccess(size);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ScopeBinder.bind(CompletableSubject.create()))
                .subscribe(result -> {
                    activity.totalSize = result;
                    // The button can be null after onDestroy unbinds the views, so the label is
                    // set only while it is still bound.
                    if (activity.tv_clean != null) {
                        String textBt = activity.getString(R.string.bt_lrage_clean, AdUtils.formatFileSize(result.longValue()));
                        activity.tv_clean.setText(textBt);
                    }
                });
    }
}
