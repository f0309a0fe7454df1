/*
 * Scans for junk, shows the results as expandable groups, lets the user clean the selected files,
 * then plays a done animation and opens a result screen. Results reach the screen in two ways:
 * onCreate reads the stored fields of CleanJunkManager, and EventReceiver handles scan events from
 * CleanMasterApp.eventBus. Either way, every result passes through one of four add…Group methods
 * that append to the shared groupItems list. Adding the screenshot group is treated as the last
 * scan step: it expands the list, shows the clean button and sets cleanFinished, which gates back
 * navigation. On Android 11 and later, cleaning first asks MediaFileLoader to delete the media
 * Uris and resumes in onActivityResult; otherwise startCleaning hands the files straight to the
 * manager's clean thread.
 */
package com.fennozo.clean.screen.junkfile;

import app.ads.insert.InsertAdCache;
import app.clean.notify.timing.JunkExpandableAdapter;
import app.clean.animation.JunkDoneAnimListener;
import app.clean.animation.JunkDoneColorRunnable;
import app.clean.animation.JunkDoneStartRunnable;
import de.greenrobot.event.EventBus;
import com.fennozo.clean.cleanjunk.event.HeadViewLoadAd;
import app.ads.applovin.main.event.items.TextItem;
import app.ads.applovin.main.event.items.NoDataItem;
import app.ads.applovin.main.lifecycle.Stoppable;
import app.clean.task.CleanHandler;
import app.clean.task.CleanJunkManager;
import app.task.model.ScreenshotsScannedEvent;
import app.task.model.CleanFinishedEvent;
import app.task.model.ApkScannedEvent;
import app.task.model.FilesScannedEvent;
import app.task.model.ScanProgressEvent;
import app.task.model.CacheScannedEvent;
import app.task.model.JunkFoundEvent;
import app.ui.duplicate.model.DuplicateFile;
import app.junk.ui.JunkScanDoneRunnable;
import app.junk.ui.JunkFileStateListener;
import app.ads.core.util.AdUtils;
import app.media.scan.MediaFileLoader;
import app.util.common.text.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.safedk.android.utils.Logger;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.adapter.ActionHeadAdapter;
import com.fennozo.clean.ads.max.MAXBannerView;
import com.fennozo.clean.cleanjunk.CleanJunkState;
import com.fennozo.clean.cleanjunk.event.ActionAdEvent;
import com.fennozo.clean.model.GroupItem;
import com.fennozo.clean.screen.BaseInertAdActivity;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.AnimatedExpandableListView;
import com.fennozo.clean.widget.CleanJunkDoneView;
import com.fennozo.clean.widget.MaxInsertAdGroup;
import com.fennozo.clean.widget.RotateLoading;
import com.fennozo.clean.widget.banner.Banner;
import com.fennozo.clean.widget.banner.indicator.CircleIndicator;
import com.fennozo.clean.widget.banner.transformer.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class JunkFileActivity extends BaseInertAdActivity {
    @BindView(R.id.viewLoading)
    public View mViewLoading;
    @BindView(R.id.btnCleanUp)
    public Button mBtnCleanUp;
    @BindView(R.id.recyclerView)
    public AnimatedExpandableListView mRecyclerView;
    @BindView(R.id.cleanJunkDoneView)
    public CleanJunkDoneView mCleanJunkDoneView;
    @BindView(R.id.rotateloadingApks)
    public RotateLoading mRotateloadingApks;
    @BindView(R.id.rotateloadingCache)
    public RotateLoading mRotateloadingCache;
    @BindView(R.id.rotateloadingDownload)
    public RotateLoading mRotateloadingDownloadFiles;
    @BindView(R.id.rotateloadingScreenshots)
    public RotateLoading rotateloadingScreenshots;
    @BindView(R.id.tvNoJunk)
    public TextView mTvNoJunk;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.head_view)
    public Banner head_view;
    @BindView(R.id.between_view)
    public AdBetweenView between_view;
    @BindView(R.id.banner)
    public MAXBannerView bannerView;
    @BindView(R.id.cache_item)
    public LinearLayout cache_item;
    @BindView(R.id.layout_padding)
    public RelativeLayout layout_padding;
    @BindView(R.id.ad_content)
    public MaxInsertAdGroup ad_content;


    /**
     * Built on the same groupItems list, so groups appended later appear after
     * notifyDataSetChanged without rebuilding the adapter.
     */
    public JunkExpandableAdapter groupAdapter;
    public String intentKey;
    /**
     * Appended to by the add…Group methods and read by updateSelectedSize, clickClean and
     * onActivityResult to find the selected files.
     */
    public ArrayList<GroupItem> groupItems = new ArrayList<>();
    /**
     * Running total for the header during a scan: JunkFoundEvent amounts plus the cache and APK
     * sizes that onCreate adds by hand.
     */
    public long totalJunkSize;
    /**
     * Recomputed from zero on every updateSelectedSize call, so it never drifts from the current
     * selection.
     */
    public long selectedSize;
    /**
     * onBackPressed only works while this is true. It is set once the screenshot group arrives,
     * cleared by startCleaning, and set again when the done animation stops.
     */
    public Boolean cleanFinished = false;
    /**
     * Set only by the done animation's stop listener. A CleanFinishedEvent that comes earlier does
     * not close the screen.
     */
    public boolean animationDone = false;
    /**
     * When true, the back arrow is hidden, banner ads are skipped, back is ignored, and cleaning
     * starts by itself once screenshots are scanned.
     */
    public boolean enteredFromOutside;
    /**
     * True from onCreate until finish; shared across instances because it is static.
     */
    public static boolean visible;
    public boolean openExternal = false;
    public ActionHeadAdapter headAdapter;


    /**
     * Registered on CleanMasterApp.eventBus in onCreate and unregistered in onDestroy, separately
     * from the default EventBus that the activity itself uses.
     */
    public Object eventReceiver = new EventReceiver();

    /** Public, so that the event bus can call its methods by reflection. */
    public class EventReceiver {
        /**
         * Adds each found amount to the running total and redraws the header. For example, events
         * of 1,000 and 2,500 bytes show 3,500.
         */
        public void onEventMainThread(JunkFoundEvent event) {
            if (event == null) {
                return;
            }
            totalJunkSize = totalJunkSize + event.value;
            if (headAdapter != null) {
                if (headAdapter.junkHeadView != null) {
                    AdUtils.showSizeText(totalJunkSize, headAdapter.junkHeadView.mTvTotalCache, headAdapter.junkHeadView.mTvType);
                }
            }
        }

        /**
         * Throttles progress events to at most one per 50 ms. The timestamp only moves for events
         * with a non-empty name, so unnamed events never restart the window.
         */
        public void onEventMainThread(ScanProgressEvent event) {
            if (event == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Example: with lastEventTime at 1,000 ms, an event at 1,030 is dropped and one at
            // 1,060 passes.
            if (currentTime - lastEventTime < 50) {
                return;
            }
            if (!TextUtils.isEmpty(event.name)) {
                lastEventTime = System.currentTimeMillis();
            }
        }

        public void onEventMainThread(CacheScannedEvent event) {
            if (event == null) {
                return;
            }
            // Cache results can also be added by onCreate; addSystemCacheGroup's cacheGroupAdded
            // flag keeps this from producing a second cache group.
            dispatchSystemCache(JunkFileActivity.this, event.size, event.files);
        }

        public void onEventMainThread(ApkScannedEvent event) {
            if (event == null) {
                return;
            }
            dispatchObsoleteApks(JunkFileActivity.this, event.size, event.files);
        }

        //下载文件
        public void onEventMainThread(FilesScannedEvent event) {
            if (event == null) {
                return;
            }
            dispatchDownloads(JunkFileActivity.this, event.size, event.files);
        }

        //截屏
        public void onEventMainThread(ScreenshotsScannedEvent event) {
            if (event == null) {
                return;
            }
            // The screenshot group finishes the scan UI. For scan_clean launches or outside entry,
            // cleaning then starts at once without a tap.
            dispatchScreenshots(JunkFileActivity.this, event.size, event.files);
            if ((!TextUtils.isEmpty(intentKey) && intentKey.equals("scan_clean")) || enteredFromOutside) {
                clickClean();
            }
        }

        public void onEventMainThread(CleanFinishedEvent event) {
            if (event == null) {
                return;
            }
            // If the clean finishes before the animation, nothing happens here, and the
            // animation's stop listener shows the back ad instead.
            if (animationDone) {
                openResultScreen(Config.FUNCTION.JUNK_FILES);
                finish();
            }
        }
    }

    /**
     * The four static helpers only forward each event's size and file list to the matching
     * instance method.
     */
    public static void dispatchSystemCache(JunkFileActivity activity, long size, List files) {
        activity.addSystemCacheGroup(size, files);
    }

    public static void dispatchScreenshots(JunkFileActivity activity, long size, List files) {
        activity.addScreenshotGroup(size, files);
    }

    public static void dispatchDownloads(JunkFileActivity activity, long size, List files) {
        activity.addDownloadGroup(size, files);
    }

    public static void dispatchObsoleteApks(JunkFileActivity activity, long size, List files) {
        activity.addObsoleteApkGroup(size, files);
    }

    @Override
    public void refreshUi() {
        if (enteredFromOutside) {
            return;
        }
        if (bannerView != null && !bannerView.adLoadRequested) {
            bannerView.loadAd("main");
        }
        if (this.headAdapter != null && this.headAdapter.bannerNativeView != null) {
            this.headAdapter.bannerNativeView.resumeAd();
        }

    }

    /**
     * Starts at 0, so the first progress event always passes the 50 ms check.
     */
    public long lastEventTime;
    /**
     * Makes addSystemCacheGroup run only once, since onCreate and CacheScannedEvent can both
     * deliver cache results.
     */
    public boolean cacheGroupAdded = false;
    /**
     * Files whose Uris were sent for deletion; onActivityResult asks the media scanner to rescan
     * each of them.
     */
    public List<DuplicateFile> pendingFiles = new ArrayList<>();


    /**
     * Sums the size of every selected file across all groups, skipping null entries, and replaces
     * the header's total with that sum. For example, selected files of 2 MB and 3 MB show 5 MB.
     */
    public final void updateSelectedSize() {
        selectedSize = 0;

        for (GroupItem groupItem : groupItems) {
            for (DuplicateFile duplicateFile : groupItem.subItems) {
                if (duplicateFile == null) {
                    continue;
                }
                if (duplicateFile.selected) {//选中
                    selectedSize += duplicateFile.size;
                }
            }
        }
        if (headAdapter != null && headAdapter.junkHeadView != null) {
            AdUtils.showSizeText(selectedSize, headAdapter.junkHeadView.mTvTotalCache, headAdapter.junkHeadView.mTvType);
        }
    }


    @Override
    public Config.FUNCTION getFunction() {
        return Config.FUNCTION.JUNK_FILES;
    }

    @Override
    public AdBetweenView getAdView() {
        return between_view;
    }

    @OnClick(R.id.btnCleanUp)
    public void clickClean() {
        // A NoDataItem is posted only when an interstitial exists but reports itself as not
        // effective.
        if (null != interstitialAd && !interstitialAd.isAdEffective()) {
            EventBus.getDefault().post(new NoDataItem());
        }
        AdUtils.logEventWithAttribution("click_fun_clean_now", new Bundle());
        ArrayList<DuplicateFile> list = new ArrayList<>();
        for (GroupItem groupItem : groupItems) {
            for (DuplicateFile duplicateFile : groupItem.subItems) {
                if (duplicateFile == null) {
                    continue;
                }
                if (duplicateFile.selected) {//选中
                    list.add(duplicateFile);
                }
            }
        }
        if (list.isEmpty()) {
            Toast.makeText(this, getString(R.string.selcet_file_to_clean), Toast.LENGTH_LONG).show();
            return;
        }

        // On Android 11 and later, if any selected file has a Uri, the whole clean waits for the
        // user's answer to the delete request; cleaning continues in onActivityResult. If no file
        // has a Uri, cleaning starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //添加到集合中
            final ArrayList<Uri> uris = new ArrayList<>();
            for (DuplicateFile mediaFile : list) {
                Uri uri = mediaFile.uri;
                if (uri != null) {
                    uris.add(uri);
                    pendingFiles.add(mediaFile);
                }
            }
            // Entries are only ever added to pendingFiles here, so it still holds the files of an
            // earlier, declined request; this request's Uris decide.
            if (uris.size() > 0) {
                MediaFileLoader.getInstance().deleteFiles(this, uris);
            } else {
                startCleaning(list);
            }
        } else {
            // Before Android 11 there is no system delete request, so cleaning starts at once.
            startCleaning(list);
        }
    }

    @Override
    public void finish() {
        // Marks the header's native ad view finished and clears visible before the activity
        // closes.
        if (this.headAdapter != null && this.headAdapter.bannerNativeView != null) {
            this.headAdapter.bannerNativeView.setFinish(true);
        }
        visible = false;
        super.finish();

    }

    /**
     * A request to delete media files has been finished.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1670 with RESULT_OK continues the clean. A cancelled or refused
        // request leaves the files in place and starts no animation.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1670) {
            if (resultCode == RESULT_OK) {
                /* Deleted successfully */
                ArrayList<DuplicateFile> list = new ArrayList<>();
                for (GroupItem groupItem : groupItems) {
                    for (DuplicateFile duplicateFile : groupItem.subItems) {
                        if (duplicateFile == null) {
                            continue;
                        }
                        if (duplicateFile.selected) {//选中
                            list.add(duplicateFile);
                        }
                    }
                }
                /* Clean the selected junk files */
                startCleaning(list);
                /* Notify system update media files */
                for (DuplicateFile mediaFile : pendingFiles) {
                    // Each pending file's typeName is passed as the path to rescan; the completion
                    // callback does nothing.
                    MediaScannerConnection.scanFile(this, new String[]{mediaFile.typeName}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back is ignored during the scan and the clean animation, and always for outside entry.
        // When it is allowed, HeadViewLoadAd is posted before the activity closes.
        if (cleanFinished && !enteredFromOutside) {
            EventBus.getDefault().post(new HeadViewLoadAd());
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the @BindView fields would not be
        // found.
        setContentView(R.layout.activity_junkfile);
        visible = true;
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // Scan events go to eventReceiver on the app bus, while ActionAdEvent arrives on the
        // default EventBus registered above.
        CleanMasterApp.eventBus.register(eventReceiver);

        intentKey = getIntent().getStringExtra("key");
        enteredFromOutside = getIntent().getBooleanExtra("data_enter_outside", false);

        //外部打开参数
        openExternal = getIntent().getBooleanExtra("is open external", false);
        // For external opens, lite devices never use outside mode; other devices ask
        // AdUtils.shouldEnterOutside. Non-external opens keep the intent extra as is.
        if (openExternal && AdUtils.isLiteDevice()) {
            enteredFromOutside = false;
        } else if (openExternal) {
            enteredFromOutside = AdUtils.shouldEnterOutside();
        }
        if (AdUtils.isLiteDevice()) {
            // The cache row is hidden on lite devices and shown otherwise.
            cache_item.setVisibility(View.GONE);
        } else {
            cache_item.setVisibility(View.VISIBLE);
        }
        headAdapter = new ActionHeadAdapter(this, Config.FUNCTION.JUNK_FILES, enteredFromOutside);
        // Switches the header background when the adapter asks for it
        headAdapter.backgroundChangeCallback = () -> {
            if (layout_padding != null) {
                layout_padding.setBackgroundResource(R.mipmap.red_topbg2);
            }
        };
        head_view.addBannerLifecycleObserver(this);
        // The header banner starts at page 1, scrolls over 800 ms and advances every 6,000 ms.
        head_view.setAdapter(headAdapter, false).setStartPosition(1)//初始位置
                .setScrollTime(800)//滑动速度，毫秒
                .setLoopTime(6000)//轮播间隔时间
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this))
                .setPageTransformer(new ZoomOutPageTransformer());
        if (enteredFromOutside) {
            imBack.setVisibility(View.GONE);
        } else {
            imBack.setVisibility(View.VISIBLE);
        }
        tvToolbar.setText(getString(Config.FUNCTION.JUNK_FILES.title));

        if (headAdapter != null && headAdapter.junkHeadView != null) {
            AdUtils.showSizeText(0, headAdapter.junkHeadView.mTvTotalCache, headAdapter.junkHeadView.mTvType);
        }

        groupAdapter = new JunkExpandableAdapter(this, groupItems, new JunkFileStateListener(this));
        mRecyclerView.setAdapter(groupAdapter);
        mRecyclerView.setDivider(null);
        // A new instance starts with an empty list, so the loading view and all four spinners run
        // until the add…Group methods stop them.
        if (groupItems.size() == 0) {
            if (headAdapter != null && headAdapter.junkHeadView != null) {
                AdUtils.showSizeText(0, headAdapter.junkHeadView.mTvTotalCache, headAdapter.junkHeadView.mTvType);
            }
            mViewLoading.setVisibility(View.VISIBLE);
            mRotateloadingApks.start();
            mRotateloadingCache.start();
            mRotateloadingDownloadFiles.start();
            rotateloadingScreenshots.start();
            head_view.post(new JunkScanDoneRunnable(this));

            // Every key except clean_now starts a fresh scan here; clean_now reuses results the
            // manager already holds.
            if (TextUtils.isEmpty(intentKey) || !intentKey.equals("clean_now")) {
                if (headAdapter != null && headAdapter.junkHeadView != null) {
                    headAdapter.junkHeadView.ll_anmation_scanjunk.playAnimation();
                }
                CleanJunkManager.getInstance().startScan();
            }

        } else {
            groupAdapter.notifyDataSetChanged();
        }

        CleanJunkManager junkManager = CleanJunkManager.getInstance();

        // True only when the launch asked to clean now and the manager already has a finished scan
        // to reuse.
        final boolean backCleanNow = !TextUtils.isEmpty(intentKey)
                && intentKey.equals("clean_now")
                && junkManager.state == CleanJunkState.SCAN_FINISHED;
        // The function banner loads only for a normal, visible scan: not for an immediate clean
        // and not for outside entry.
        if (!backCleanNow && !enteredFromOutside) {
            bannerView.loadAd("function");
        }

        EventBus.getDefault().post(new TextItem("nativeads_cache_result"));
        if (backCleanNow) {
            // The screenshot group is added last because it finalizes the list before clickClean
            // reads the selection.
            addSystemCacheGroup(junkManager.cacheBytes, junkManager.cacheItems);
            addObsoleteApkGroup(junkManager.apkSize, junkManager.apkItems);
            addDownloadGroup(junkManager.fileSize, junkManager.fileItems);
            addScreenshotGroup(junkManager.largeFileSize, junkManager.largeFileItems);
            clickClean();
        } else if (!TextUtils.isEmpty(intentKey) && intentKey.equals("scan_clean")) {
            if (headAdapter != null && headAdapter.junkHeadView != null) {
                headAdapter.junkHeadView.ll_anmation_scanjunk.playAnimation();
            }
            // While a scan is still running, only the cache and APK results may be ready.
            // Downloads and screenshots come later through events. The totals are summed here by
            // hand because those groups bypass the JunkFoundEvent posts.
            if (junkManager.state == CleanJunkState.SCANNING) {
                // Groups whose lists are still null are left to arrive through CacheScannedEvent
                // or ApkScannedEvent.
                if (junkManager.cacheItems != null) {
                    addSystemCacheGroup(junkManager.cacheBytes, junkManager.cacheItems);
                    totalJunkSize += junkManager.cacheBytes;
                }
                if (junkManager.apkItems != null) {
                    addObsoleteApkGroup(junkManager.apkSize, junkManager.apkItems);
                    totalJunkSize += junkManager.apkSize;
                }
                if (headAdapter != null && headAdapter.junkHeadView != null) {
                    AdUtils.showSizeText(totalJunkSize, headAdapter.junkHeadView.mTvTotalCache, headAdapter.junkHeadView.mTvType);
                }
            } else {
                junkManager.startScan();
            }
        } else if (junkManager.state == CleanJunkState.SCAN_FINISHED) {
            // A finished scan has every result stored, so all four groups are built at once and
            // the list is finalized.
            addSystemCacheGroup(junkManager.cacheBytes, junkManager.cacheItems);
            addObsoleteApkGroup(junkManager.apkSize, junkManager.apkItems);
            addDownloadGroup(junkManager.fileSize, junkManager.fileItems);
            addScreenshotGroup(junkManager.largeFileSize, junkManager.largeFileItems);
        } else if (junkManager.state == CleanJunkState.SCANNING) {
            if (junkManager.cacheItems != null) {
                addSystemCacheGroup(junkManager.cacheBytes, junkManager.cacheItems);
                totalJunkSize += junkManager.cacheBytes;
            }
            if (junkManager.apkItems != null) {
                addObsoleteApkGroup(junkManager.apkSize, junkManager.apkItems);
                totalJunkSize += junkManager.apkSize;
            }
            if (headAdapter != null && headAdapter.junkHeadView != null) {
                AdUtils.showSizeText(totalJunkSize, headAdapter.junkHeadView.mTvTotalCache, headAdapter.junkHeadView.mTvType);
            }
        }


    }

    @Override
    public void onDestroy() {
        // Teardown stops the countdown, marks mediationReady, and finishes the header ad before
        // unregistering from the default bus.
        if (between_view != null) {
            between_view.cancelCountdown();
        }
        CleanMasterApp.mediationReady = true;

        if (this.headAdapter != null && this.headAdapter.bannerNativeView != null) {
            this.headAdapter.bannerNativeView.setFinish(true);
        }

        EventBus.getDefault().unregister(this);
        // The countdown is cancelled twice here. The second call follows the bus unregistration and
        // the first is before it.
        if (between_view != null) {
            between_view.cancelCountdown();
        }
        if (bannerView != null && !enteredFromOutside) {
            bannerView.destroy();
        }
        // NoDataItem is posted after unregistering, so this activity does not receive it.
        EventBus.getDefault().post(new NoDataItem());

        super.onDestroy();
        // The app-bus receiver is removed only after super.onDestroy; scan events can still reach
        // it until then.
        CleanMasterApp.eventBus.unregister(eventReceiver);

        if (this.headAdapter != null && this.headAdapter.bannerNativeView != null) {
            this.headAdapter.bannerNativeView.releaseAd();
        }

        // Stops the scan and icon animations so they do not keep running after the screen is gone.
        if (this.headAdapter != null && this.headAdapter.junkHeadView != null) {
            if (this.headAdapter.junkHeadView.ll_anmation_scanjunk != null) {
                this.headAdapter.junkHeadView.ll_anmation_scanjunk.cancelAnimation();
            }
            if (this.headAdapter.junkHeadView.lottie_icon != null) {
                this.headAdapter.junkHeadView.lottie_icon.cancelAnimation();
            }

        }
    }

    /**
     * An ActionAdEvent turns the header banner's auto-loop back on and restarts it.
     */
    public void onEventMainThread(ActionAdEvent event) {
        head_view.isAutoLoop(true);
        head_view.start();
    }

    @Override
    public void onPause() {
        // Banner refresh is paused and resumed only for normal entry; resume also needs a load to
        // have been requested.
        if (bannerView != null && !enteredFromOutside) {
            bannerView.pauseRefresh();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (bannerView != null && !enteredFromOutside && bannerView.adLoadRequested) {
            bannerView.resumeRefresh();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the app's skipNextStart flag each time this screen becomes visible.
        CleanMasterApp.skipNextStart = false;
    }

    /**
     * The extra keys must match those read in onCreate and restoreOutsideFlags.
     */
    public static void launch(Context context, String key, boolean openExternal, boolean enteredFromOutside, boolean canAutoEnter) {
        Intent intent = new Intent(context, JunkFileActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("data_enter_outside", enteredFromOutside);
        intent.putExtra("is open external", openExternal);
        intent.putExtra("auto_enter", canAutoEnter);
        safeStartActivity(context, intent);
    }

    /**
     * Runs once per activity because of cacheGroupAdded. The header shows this group's size, the
     * group is pre-checked, and it takes sortOrder 1 while the other groups use 0. The spinner
     * stops even when files is null.
     */
    public final void addSystemCacheGroup(long size, List<DuplicateFile> files) {
        if (cacheGroupAdded) return;
        cacheGroupAdded = true;
        if (headAdapter != null && headAdapter.junkHeadView != null) {
            AdUtils.showSizeText(size, headAdapter.junkHeadView.mTvTotalCache, headAdapter.junkHeadView.mTvType);
        }
        if (files != null) {
            GroupItem cacheGroup = new GroupItem();
            cacheGroup.groupName = getString(R.string.system_cache);
            // timeStamp holds the group's byte size, as it does in the other three add methods.
            cacheGroup.timeStamp = size;
            cacheGroup.checked = true;
            cacheGroup.sortOrder = 1;
            cacheGroup.subItems = files;
            groupItems.add(cacheGroup);
        }
        mRotateloadingCache.stop();
    }

    /**
     * Adds the last group and finalizes the screen: it recomputes the selected size, toggles every
     * group's expansion, shows the clean button and sets cleanFinished so back works.
     */
    public final void addScreenshotGroup(long size, List<DuplicateFile> files) {
        if (files != null) {
            GroupItem screenshotGroup = new GroupItem();
            screenshotGroup.groupName = getString(R.string.tv_screenshots);
            screenshotGroup.checked = false;
            screenshotGroup.sortOrder = 0;
            screenshotGroup.timeStamp = size;
            screenshotGroup.subItems = files;

            groupItems.add(screenshotGroup);
        }
        rotateloadingScreenshots.stop();

        //更新选中总大小
        updateSelectedSize();
        if (groupItems.size() != 0) {
            // Each group's state is flipped: collapsed groups expand and expanded ones collapse.
            // For example, three collapsed groups all open.
            for (int i = 0; i < groupItems.size(); i++) {
                if (mRecyclerView.isGroupExpanded(i)) {
                    mRecyclerView.collapseGroupWithAnimation(i);
                } else {
                    mRecyclerView.expandGroupWithAnimation(i);
                }
            }
            mRecyclerView.smoothScrollToPosition(0);
            YoYo.with(Techniques.FadeInUp).duration(1000).playOn(mRecyclerView);
            mTvNoJunk.setVisibility(View.GONE);
            mBtnCleanUp.setVisibility(View.VISIBLE);
            groupAdapter.notifyDataSetChanged();
        } else {
            // With no groups at all, the screen shows "no junk", opens the result screen and
            // closes itself.
            mRecyclerView.setVisibility(View.GONE);
            mBtnCleanUp.setVisibility(View.GONE);
            mTvNoJunk.setVisibility(View.VISIBLE);
            Toast.makeText(this, getString(R.string.no_junk), Toast.LENGTH_LONG).show();
            openResultScreen(Config.FUNCTION.JUNK_FILES);
            finish();
        }
        mViewLoading.setVisibility(View.GONE);
        if (headAdapter != null && headAdapter.junkHeadView != null) {
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(this.headAdapter.junkHeadView.mTvTotalCache);
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(this.headAdapter.junkHeadView.mTvType);
        }
        cleanFinished = true;

    }

    public final void addDownloadGroup(long size, List<DuplicateFile> files) {

        if (files != null) {
            // Download files are added unchecked, like screenshots; cache and APK groups are
            // checked.
            GroupItem bigFileGroup = new GroupItem();
            bigFileGroup.groupName = getString(R.string.downloader_files);
            bigFileGroup.checked = false;
            bigFileGroup.sortOrder = 0;
            bigFileGroup.timeStamp = size;
            bigFileGroup.subItems = files;

            groupItems.add(bigFileGroup);
        }
        mRotateloadingDownloadFiles.stop();
    }

    public final void addObsoleteApkGroup(long size, List<DuplicateFile> files) {

        if (files != null) {
            // The APK group is checked like the cache group but keeps sortOrder 0.
            GroupItem obsoleteApkGroup = new GroupItem();
            obsoleteApkGroup.groupName = getString(R.string.obsolete_apk);
            obsoleteApkGroup.checked = true;
            obsoleteApkGroup.sortOrder = 0;
            obsoleteApkGroup.timeStamp = size;
            obsoleteApkGroup.subItems = files;

            groupItems.add(obsoleteApkGroup);
        }
        mRotateloadingApks.stop();
    }

    /**
     * Rebuilds the outside-entry flags with the same rules as onCreate. When back should be shown,
     * it posts TextItem and sets MainActivity.showScoreDialog.
     */
    public static void restoreOutsideFlags(JunkFileActivity activity) {
        activity.enteredFromOutside = activity.getIntent().getBooleanExtra("data_enter_outside", false);
        activity.openExternal = activity.getIntent().getBooleanExtra("is open external", false);
        if (activity.openExternal && AdUtils.isLiteDevice()) {
            activity.enteredFromOutside = false;
        } else if (activity.openExternal) {
            activity.enteredFromOutside = AdUtils.shouldEnterOutside();
        }
        boolean shouldShowBack = !activity.enteredFromOutside;
        if (shouldShowBack) {
            EventBus.getDefault().post(new TextItem("nativeads_cache_action"));
            MainActivity.showScoreDialog = true;
        }
    }

    public void startCleaning(List<DuplicateFile> files) {
        CleanJunkManager cleanJunkManager = CleanJunkManager.getInstance();
        // A new clean is queued only when the manager is neither cleaning nor scanning. The done
        // animation below plays either way.
        if (cleanJunkManager.state != CleanJunkState.CLEANING &&
                cleanJunkManager.state != CleanJunkState.SCANNING) {
            cleanJunkManager.cleanTask.items = files;
            // The thread is started once and its handler is created on that thread's looper; later
            // cleans reuse both and only send message 0.
            if (!cleanJunkManager.cleanThread.isAlive()) {
                cleanJunkManager.cleanThread.start();
                cleanJunkManager.uiHandler = new CleanHandler(cleanJunkManager, cleanJunkManager.cleanThread.getLooper());
            }
            cleanJunkManager.uiHandler.sendEmptyMessage(0);
            cleanJunkManager.state = CleanJunkState.CLEANING;
        }
        // Clearing this blocks back until the animation's stop listener sets it again.
        cleanFinished = false;
        CleanJunkDoneView cleanJunkDoneView = mCleanJunkDoneView;

        // Runs when the done animation ends. It sets animationDone so that a later
        // CleanFinishedEvent opens the result screen, and it re-enables back.
        Stoppable eventStopListener = new Stoppable() {
            @Override
            public void onStop() {
                StringUtils.logEvent("ad_complete_full_finishAnimationDone");
                cleanFinished = true;
                animationDone = true;
                //清理动画完成，显示插屏
                showBackAd(false);
            }
        };
        cleanJunkDoneView.setVisibility(View.VISIBLE);
        // Sizes are added to whatever targetValue already holds; the view's counter climbs toward
        // this value.
        for (DuplicateFile duplicateFile : files) {
            cleanJunkDoneView.targetValue += duplicateFile.size;
        }
        // Per-tick step: for example, 3,000,000 bytes with idleDuration 3,000 and tickInterval 30
        // gives 100 ticks of 30,000 each.
        cleanJunkDoneView.step = cleanJunkDoneView.targetValue / (cleanJunkDoneView.idleDuration / cleanJunkDoneView.tickInterval);
        AdUtils.showSizeText(0, (cleanJunkDoneView.tvJunkSize), cleanJunkDoneView.tyType);
        // The counter shown on the done view starts 100 ms later, from the 0 written just above.
        cleanJunkDoneView.handler.sendEmptyMessageDelayed(0, 100);
        Handler handler = new Handler(Looper.getMainLooper());
        // The done view's main layout fades between the two colors over 3,000 ms while the
        // runnables below fire at animationDuration and doneDelay.
        AdUtils.startColorAnimation(cleanJunkDoneView.getResources().getColor(R.color.color_F94343), cleanJunkDoneView.getResources().getColor(R.color.color_FF7D22), 3000L, cleanJunkDoneView.llMain);
        handler.postDelayed(new JunkDoneColorRunnable(cleanJunkDoneView), cleanJunkDoneView.animationDuration);
        handler.postDelayed(new JunkDoneStartRunnable(cleanJunkDoneView), cleanJunkDoneView.doneDelay);
        cleanJunkDoneView.llAnimationDone.setVisibility(View.VISIBLE);
        cleanJunkDoneView.llAnimationDone.playAnimation();
        cleanJunkDoneView.llAnimationDone.addAnimatorListener(new JunkDoneAnimListener(cleanJunkDoneView, eventStopListener));

    }

    public static void safeStartActivity(Context context, Intent intent) {
        // Logs the call, then returns quietly for a null intent; otherwise it starts the activity
        // from the given context.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
