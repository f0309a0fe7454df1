/*
 * Supplies the single row of a home-screen widget's collection. onCreate and onDataSetChanged copy
 * the finished scan's total from the shared CleanJunkManager into junkSize. getViewAt then turns
 * that value into one of three row states: junk to clean, nothing to clean, or still scanning.
 */
package app.module.core.widget;

import app.ads.core.util.AdUtils;
import app.clean.task.CleanJunkManager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.fennozo.clean.R;
import com.fennozo.clean.cleanjunk.CleanJunkState;

/**
 * Fills the home-screen widget's list (ll_right) with one row: the junk found by the last scan
 * and the action to take, or a "scanning" row while no finished scan is known. A tap on the row
 * goes through the widget's click template to WidgetProvider, which opens the junk screen.
 */
public class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Supplies the package name and the string resources used to build the row.
     */
    public Context context;
    public Intent intent;
    /** Junk size found by the last finished scan, or -1 while none is known. */
    public long junkSize = -1;

    public WidgetRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onCreate() {
        readJunkState();
    }

    /**
     * Called by the widget host when the list is refreshed; reads the scan state again.
     */
    @Override
    public void onDataSetChanged() {
        readJunkState();
    }

    /**
     * Reads the shared junk manager without creating it, so the widget never starts a scanner of
     * its own.
     */
    public final void readJunkState() {
        CleanJunkManager manager = CleanJunkManager.instance;
        // Any state other than SCAN_FINISHED, including a manager that was never created, leaves
        // the size unknown.
        if (manager != null && manager.state == CleanJunkState.SCAN_FINISHED) {
            junkSize = manager.getTotalSize();
        } else {
            junkSize = -1;
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        // One row whatever the scan state, since every state has its own text.
        return 1;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.item_widget_junk);
        // A positive size shows the formatted size followed by the need-junk text and the clean
        // action. Exactly 0 shows the no-need text with the details action, and -1 hides the
        // action entirely.
        if (junkSize > 0) {
            row.setTextViewText(R.id.widget_text,
                    AdUtils.formatFileSize(junkSize) + context.getString(R.string.need_junk_tv_widget));
            row.setTextViewText(R.id.tv_action, context.getString(R.string.op_clean));
            row.setViewVisibility(R.id.tv_action, View.VISIBLE);
        } else if (junkSize == 0) {
            row.setTextViewText(R.id.widget_text, context.getString(R.string.junk_no_need_clean));
            row.setTextViewText(R.id.tv_action, context.getString(R.string.view_detail_btn));
            row.setViewVisibility(R.id.tv_action, View.VISIBLE);
        } else {
            row.setTextViewText(R.id.widget_text, context.getString(R.string.scan_junk_tv_widget));
            row.setViewVisibility(R.id.tv_action, View.GONE);
        }
        // An empty fill-in intent makes both texts use the list's click template.
        row.setOnClickFillInIntent(R.id.widget_text, new Intent());
        row.setOnClickFillInIntent(R.id.tv_action, new Intent());
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // With a single row, the position 0 serves as a stable id.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
