/*
 * Listens for package broadcasts and turns them into notifications. When a package is added and
 * its first install time equals its last update time, it logs a request event and posts an
 * app-info notification carrying that app's name and info. When a package other than this app is
 * removed, it asks the clean notifier for a request notification. Lookup and notification failures
 * are printed and otherwise ignored.
 */
package com.fennozo.clean.receiver;

import app.clean.notify.CleanNotifier;
import app.core.main.notify.NotificationUtil;
import app.ads.core.util.AdUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.fennozo.clean.screen.notify.NotifyActivity;

import org.litepal.LitePalApplication;

public class PackageRecerver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // For package broadcasts the data URI has the form package:<name>, so the
            // scheme-specific part is the package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                // Equal times mark a first install; an update of an existing app has a later
                // lastUpdateTime and gets no notification.
                if (packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
                    // new install
                    Context app = LitePalApplication.getContext();
                    int defaultType = NotifyActivity.APP_INFO_TYPE;
                    String content = AdUtils.getAppName(LitePalApplication.getContext(), info);
                    AdUtils.logEventWithAttribution("notify_install_app_request", new Bundle());
                    try {
                        // Both branches pass the same arguments; only the helper differs, with the
                        // compat variant used above API 28.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            NotificationUtil.showCompatNotification(app, 10010, defaultType, content, 10010, info);
                        } else {
                            NotificationUtil.showNotification(app, 10010, defaultType, content, 10010, info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String packageName = intent.getData().getSchemeSpecificPart();
            // Removal of this app's own package is ignored.
            if (!packageName.equals(LitePalApplication.getContext().getPackageName())) {
                CleanNotifier.getInstance().showRequestNotification(1, 0);
            }
        }
    }
}
