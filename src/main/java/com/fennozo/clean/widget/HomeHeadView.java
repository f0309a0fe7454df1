/*
 * Home header that picks one of three states (no junk, scanning, scan finished) from
 * CleanJunkManager and keeps running size totals from scan events. init inflates and binds the
 * layout and registers this view on the default EventBus, where it receives HeadViewRefreshEvent.
 * It registers the inner listener on CleanMasterApp.eventBus for scan events. It then seeds
 * totalSize from the manager's stored sizes and calls refreshScanState, which may start a scan.
 * The listener's handlers change totalSize, scannedSize and progressPercent and redraw the size
 * text. Four clickable children all forward to one external clickListener.
 */
package com.fennozo.clean.widget;

import app.task.model.ScanStartedEvent;
import app.task.model.ScreenshotsScannedEvent;
import app.task.model.FilesScannedEvent;
import app.task.model.ApkScannedEvent;
import app.task.model.ScanProgressEvent;
import app.task.model.CacheScannedEvent;
import app.task.model.JunkFoundEvent;
import app.clean.task.CleanJunkManager;
import app.util.log.LogKt;
import app.ads.core.util.AdUtils;
import de.greenrobot.event.EventBus;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.cleanjunk.event.HeadViewRefreshEvent;

/**
 * Home header that shows the junk size and the scan state. It listens on the EventBus (itself and
 * its eventListener) for scan progress.
 */
public class HomeHeadView extends RelativeLayout {

    @BindView(R.id.junkSize)
    public TextView junkSize;
    @BindView(R.id.junkPath)
    public TextView junkPath;
    @BindView(R.id.junkDetailTv)
    public TextView junkDetailTv;
    @BindView(R.id.junkSizeType)
    public TextView junkSizeType;
    @BindView(R.id.tv_junk_size)
    public TextView tv_junk_size;
    @BindView(R.id.tv_needClean)
    public TextView tv_needClean;
    @BindView(R.id.clean_bt)
    public LinearLayout clean_bt;
    @BindView(R.id.tv_no_junk)
    public TextView tv_no_junk;
    @BindView(R.id.lottie_scan)
    public LottieAnimationView lottie_scan;
    @BindView(R.id.tv_size_lay)
    public LinearLayout tv_size_lay;
    @BindView(R.id.click_view)
    public View click_view;

    public Context context;

    /**
     * Starts as the manager's cache, APK and file bytes; APK, cache, file and screenshot events
     * add to it.
     */
    public long totalSize = 0L;
    /**
     * Sum of JunkFoundEvent values since the last ScanStartedEvent; it is drawn into the same
     * junkSize views as totalSize, so the most recent update decides the text.
     */
    public long scannedSize = 0L;
    /**
     * Copy of the manager's scannedFileCount, refreshed on each APK event.
     */
    public int scanProgress;
    /**
     * Counts type-0 progress events that carry a name, held to at most 90.
     */
    public int progressPercent = 0;
    public ScanState scanState;

    /**
     * Shared by all four clickable children; while it is null, their clicks do nothing.
     */
    public View.OnClickListener clickListener;

    public HomeHeadView(Context context) {
        super(context);
        init(context);
    }

    public HomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public final void init(Context context) {
        EventBus.getDefault().register(this);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.banner_home_head, this);
        ButterKnife.bind(this, root);
        // eventListener is a field initializer, which runs before any constructor body, so it is
        // already non-null when init registers it.
        CleanMasterApp.eventBus.register(eventListener);

        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // switched back on in the next line.
        junkDetailTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        junkDetailTv.getPaint().setAntiAlias(true);

        totalSize = CleanJunkManager.getInstance().cacheBytes + CleanJunkManager.getInstance().apkSize + CleanJunkManager.getInstance().fileSize;
        AdUtils.showSizeText(totalSize, junkSize, junkSizeType);

        lottie_scan.playAnimation();
        clean_bt.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });
        click_view.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });
        tv_no_junk.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });
        junkDetailTv.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });
        // Called last, because it needs the bound views and the click wiring in place.
        refreshScanState();
    }

    public final void showJunkSize() {
        clean_bt.setVisibility(VISIBLE);
        tv_no_junk.setVisibility(INVISIBLE);
        tv_size_lay.setVisibility(INVISIBLE);
        // Copies whatever showSizeText last wrote into the number and unit views, as one string.
        tv_junk_size.setText(junkSize.getText().toString() +
                junkSizeType.getText().toString());
    }

    /**
     * Re-evaluates the state on request, which can start a fresh scan if the last one is no longer
     * recent.
     */
    public void onEventMainThread(HeadViewRefreshEvent headViewRefreshEvent) {
        refreshScanState();
    }

    /**
     * A blocked clean wins over a recent scan. Only the last branch starts a scan, and it shows
     * the size layout while the scan runs.
     */
    public void refreshScanState() {
        if (CleanJunkManager.getInstance().isCleanBlocked()) {
            LogKt.logDebug("CleanJunk", "no junk");
            clean_bt.setVisibility(INVISIBLE);
            tv_no_junk.setVisibility(VISIBLE);
            tv_size_lay.setVisibility(INVISIBLE);
            scanState = ScanState.NO_JUNK;
        } else {
            if (CleanJunkManager.getInstance().isRecentlyScanned()) {
                LogKt.logDebug("CleanJunk", "no need scan");
                showJunkSize();
                scanState = ScanState.SCAN_FINISHED;
            } else {
                LogKt.logDebug("CleanJunk", "start scan");
                clean_bt.setVisibility(INVISIBLE);
                tv_no_junk.setVisibility(INVISIBLE);
                tv_size_lay.setVisibility(VISIBLE);
                CleanJunkManager.getInstance().startScan();
                scanState = ScanState.SCANNING;
            }
        }
    }


    /**
     * Held in scanState; refreshScanState sets it, and the screenshots event later moves SCANNING
     * to SCAN_FINISHED.
     */
    public enum ScanState {
        NO_JUNK,
        SCANNING,
        SCAN_FINISHED,
    }



    /**
     * Registered with the eventBus in init. Only the ScanStartedEvent handler resets the
     * counters; every other handler adds to them.
     */
    public Object eventListener = new EventListener();

    /** Public, so that the event bus can call its methods by reflection. */
    public class EventListener {
        public void onEventMainThread(ApkScannedEvent event) {
            if (event == null) return;
            totalSize += event.size;
            // The counter is read from the manager at this moment, not from the event.
            scanProgress = CleanJunkManager.getInstance().scannedFileCount;
        }

        public void onEventMainThread(CacheScannedEvent event) {
            if (event == null) return;
            totalSize += event.size;
        }

        public void onEventMainThread(ScanProgressEvent event) {
            if (event == null) return;
            String parentPath = event.name;
            if (!TextUtils.isEmpty(parentPath)) {
                junkPath.setText(parentPath);
                // The path text follows every named event, but only type 0 advances the
                // percentage.
                if (event.type == 0) {
                    progressPercent++;
                    // Example: a 95th type-0 event leaves progressPercent at 90.
                    if (progressPercent > 90) {
                        progressPercent = 90;
                    }
                }
            }
        }


        public void onEventMainThread(FilesScannedEvent event) {
            if (event == null) return;
            totalSize += event.size;
            // Guards against the views not yet being bound when an event arrives.
            if ((junkSize != null) && junkSizeType != null) {
                AdUtils.showSizeText(totalSize, junkSize, junkSizeType);
            }
        }



        /**
         * This event is treated as the end of the scan: it redraws the total and switches to the
         * finished view and state.
         */
        public void onEventMainThread(ScreenshotsScannedEvent event) {
            if (event == null) return;
            totalSize += event.size;
            if ((junkSize != null) && junkSizeType != null) {
                AdUtils.showSizeText(totalSize, junkSize, junkSizeType);
            }
            showJunkSize();
            scanState = ScanState.SCAN_FINISHED;
        }

        /**
         * The event's fields are not read, so this handler has no null check. It zeroes every
         * counter before the new scan's events add to them.
         */
        public void onEventMainThread(ScanStartedEvent event) {
            totalSize = 0L;
            scannedSize = 0L;
            progressPercent = 0;
            if ((junkSize != null) && junkSizeType != null) {
                AdUtils.showSizeText(0L, junkSize, junkSizeType);
            }
        }


        public void onEventMainThread(JunkFoundEvent event) {
            if (event == null) return;
            // Adds to scannedSize rather than totalSize and shows that sum in place of the total.
            scannedSize +=  event.value;
            if (junkSize != null && junkSizeType != null) {
                AdUtils.showSizeText(scannedSize, junkSize, junkSizeType);
            }
        }

    }
}
