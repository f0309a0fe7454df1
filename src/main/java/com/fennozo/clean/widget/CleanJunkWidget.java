/*
 * Displays junk-scan status as a widget whose text, action label and progress panel follow a
 * three-value ScanState. When built, it registers an inner subscriber on CleanMasterApp.eventBus.
 * A PrepareScanEvent resets progress and enters SCANNING. Each qualifying ScanProgressEvent
 * advances the bar by one, up to 90, and an EndScanEvent fills it to 100 and enters SCAN_FINISHED.
 * After each state change, updateState redraws the views, and a click opens SplashActivity for the
 * junk files function only in NO_JUNK or SCAN_FINISHED.
 */
package com.fennozo.clean.widget;

import app.clean.task.CleanJunkManager;
import app.clean.scan.junk.event.EndScanEvent;
import app.clean.scan.junk.event.PrepareScanEvent;
import app.task.model.ScanProgressEvent;
import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.splash.SplashActivity;
import com.fennozo.clean.utils.Config;

public class CleanJunkWidget extends LinearLayout {

  public enum ScanState {
    NO_JUNK, SCANNING, SCAN_FINISHED
  }

  @BindView(R.id.widget_text)
  public TextView widgetText;
  @BindView(R.id.tv_action)
  public TextView tvAction;
  @BindView(R.id.progress_panel)
  public RelativeLayout progressPanel;
  @BindView(R.id.junkProgressbar)
  public ProgressBar junkProgressbar;

  /**
   * Starts null, so clicks are ignored until a scan event sets a state.
   */
  public ScanState scanState;
  /**
   * Number of progress events in the current scan, capped at 90 so that the bar reaches 100 only
   * on EndScanEvent.
   */
  public int progress;
  public Context context;

  public CleanJunkWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public CleanJunkWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  public final void initView() {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_cleanjunk_widget, this);
    ButterKnife.bind(this, view);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (scanState == ScanState.NO_JUNK || scanState == ScanState.SCAN_FINISHED) {

          Intent intent = new Intent(context, SplashActivity.class);
          // FLAG_ACTIVITY_NEW_TASK allows the start when context is not an Activity, which would
          // otherwise fail.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          // Passes the junk files function id under the key "data open function".
          intent.putExtra("data open function", Config.FUNCTION.JUNK_FILES.id);
          context.startActivity(intent);
          // When the widget sits inside an activity, that activity is finished after
          // SplashActivity is launched.
          if (context instanceof Activity) {
            ((Activity) context).finish();
          }
        }
      }
    });

    // Registration comes after binding, because the subscriber's handlers write straight to the
    // bound views.
    CleanMasterApp.eventBus.register(eventSubscriber);

  }

  // Receives scan events and reflects the scan progress in the widget.
  public Object eventSubscriber = new EventSubscriber();

  /** Public, so that the event bus can call its methods by reflection. */
  public class EventSubscriber {
    public void onEventMainThread(ScanProgressEvent task) {
      if (task == null) return;
      // Only events with a non-empty name and type 0 count. For example, after 95 such events the
      // bar still shows 90.
      if (!TextUtils.isEmpty(task.name) && task.type == 0) {
        progress++;
        if (progress > 90) {
          progress = 90;
        }
        junkProgressbar.setProgress(progress);
      }
    }

    public void onEventMainThread(PrepareScanEvent event) {
      progress = 0;
      junkProgressbar.setProgress(0);
      scanState = ScanState.SCANNING;
      updateState(CleanJunkWidget.this);
    }

    public void onEventMainThread(EndScanEvent event) {
      junkProgressbar.setProgress(100);
      scanState = ScanState.SCAN_FINISHED;
      updateState(CleanJunkWidget.this);
    }

  }

  /**
   * Redraws from scanState. NO_JUNK and SCAN_FINISHED show the action label and hide the progress
   * panel; any other value, including SCANNING, hides the action and shows the panel.
   * SCAN_FINISHED builds its text from CleanJunkManager's total size, formatted by AdUtils,
   * followed by the need_junk_tv_widget string.
   */
  public static void updateState(CleanJunkWidget widget) {
    if (widget.scanState == ScanState.NO_JUNK) {
      widget.widgetText.setText(R.string.junk_no_need_clean);
      widget.tvAction.setText(R.string.view_detail_btn);
      widget.tvAction.setVisibility(View.VISIBLE);
      widget.progressPanel.setVisibility(View.GONE);
    } else if (widget.scanState == ScanState.SCAN_FINISHED) {
      String junkSize = AdUtils.formatFileSize(CleanJunkManager.getInstance().getTotalSize());
      widget.widgetText
          .setText(StringUtils.builder(junkSize).append(widget.context.getString(R.string.need_junk_tv_widget)).toString());
      widget.tvAction.setText(R.string.op_clean);
      widget.tvAction.setVisibility(View.VISIBLE);
      widget.progressPanel.setVisibility(View.GONE);
    } else {
      widget.widgetText.setText(R.string.scan_junk_tv_widget);
      widget.tvAction.setVisibility(View.GONE);
      widget.progressPanel.setVisibility(View.VISIBLE);
    }
  }

}
