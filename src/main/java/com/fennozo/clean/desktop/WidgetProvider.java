/*
 * Drives the home-screen widget: each update wires the widget's list to WidgetService for its rows
 * and to a click broadcast aimed back at this provider, and receiving that broadcast opens the
 * junk-files function through ServiceManager. Enabling the widget and sending a pin request log
 * named events through AdUtils. requestPinWidget is a static helper that asks the launcher to pin
 * the widget and names an activity to start once pinning succeeds.
 */
package com.fennozo.clean.desktop;

import app.ads.core.util.AdUtils;
import app.util.log.LogKt;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.fennozo.clean.R;
import com.fennozo.clean.service.ServiceManager;
import com.fennozo.clean.utils.Config;

import org.litepal.LitePalApplication;

public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("WIDGET", "ListWidgetProvider onUpdate");
        for (int appWidgetId : appWidgetIds) {
            // A fresh RemoteViews per id, with the click template and the adapter both set on the
            // ll_right list.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
            // Custom action that onReceive matches; setClass makes the broadcast explicit so only
            // this provider receives it.
            Intent intent = new Intent("com.example.cleaner.COLLECTION_VIEW_CLICK");
            intent.setClass(context, WidgetProvider.class);

            // Request code 0 with an equal intent yields one shared PendingIntent for every widget
            // id; FLAG_UPDATE_CURRENT refreshes it in place, and a mutability flag such as
            // FLAG_IMMUTABLE is required on recent Android versions.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setPendingIntentTemplate(R.id.ll_right, pendingIntent);
            // The host binds WidgetService, whose factory supplies the list rows.
            remoteViews.setRemoteAdapter(R.id.ll_right, new Intent(context, WidgetService.class));
            // A failure for one id is printed and the loop goes on to the next id.
            try {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter intent is unchanged, so the host is told to ask the list's factory again.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.ll_right);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Clicks routed through the template above arrive with this action; any other broadcast
        // goes straight to super.
        if (intent.getAction().equals("com.example.cleaner.COLLECTION_VIEW_CLICK")) {
            LogKt.logInfo("WIDGET", "Widget click");
            ServiceManager.openFunction(context, Config.FUNCTION.JUNK_FILES, null);
        }

        // super still dispatches the standard widget broadcasts to onUpdate, onEnabled and the
        // other callbacks.
        super.onReceive(context, intent);
    }

    /**
     * Nothing extra happens when instances are removed or resized; this override and the next one
     * only delegate.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDisabled(Context context) {//当某窗口小部件的最后一个实例被删除才调用该方法
        super.onDisabled(context);
        LogKt.logInfo("WIDGET", "Widget disable");
    }

    @Override
    public void onEnabled(Context context) {//当给定窗口小部件的第一个实例被创建的时候才调用该方法
        super.onEnabled(context);
        LogKt.logInfo("WIDGET", "Widget enable");
        // Empty bundle: the event carries only its name.
        Bundle bundle = new Bundle();
        AdUtils.logEventWithAttribution("widget_add_success", bundle);
    }

    /**
     * The annotation limits callers to API 26 and up, yet the body still checks the runtime
     * version and whether the launcher supports pinning, returning false otherwise. It uses
     * LitePal's stored context, so callers pass no Context. A true result means only that the
     * request was sent, not that the user pinned the widget.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean requestPinWidget(Class activityClass) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(LitePalApplication.getContext());
        ComponentName componentName = new ComponentName(LitePalApplication.getContext(), WidgetProvider.class);
        //判断版本号，大于8.0可以才能调用requestPinAppWidget()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
            //创建pin的intent回调事件
            Intent pinnedShortcutCallbackIntent = new Intent(LitePalApplication.getContext(), activityClass);
            pinnedShortcutCallbackIntent.setAction("AddLongAppWidgetSuccessfully");
            // The launcher sends this PendingIntent after the widget is pinned, which starts
            // activityClass with the action set above.
            PendingIntent successCallback = PendingIntent.getActivity(LitePalApplication.getContext(), 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
            appWidgetManager.requestPinAppWidget(componentName, null, successCallback);

            Bundle bundle = new Bundle();
            AdUtils.logEventWithAttribution("widget_dialog_show", bundle);
            return true;
        }
        return false;
    }

}
