/*
 * A mutable row model for the notification cleaner list; the screen flips isSelect and sends the
 * notification's content intent when a row is tapped.
 */
package com.fennozo.clean.model;

import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;

/**
 * One intercepted notification for the notification cleaner: the posting app's label and icon,
 * the notification itself and whether the user has selected it in the list.
 */
public class NotifiModel {
    public String appName;
    public Drawable iconApp;
    /**
     * Kept whole so the screen can read its content intent when the row is tapped.
     */
    public StatusBarNotification barNotification;
    /** Selected for cleaning; new entries start selected, like the other cleaner lists. */
    public boolean isSelect = true;

    public NotifiModel(String appName, Drawable iconApp, StatusBarNotification barNotification) {
        this.appName = appName;
        this.iconApp = iconApp;
        this.barNotification = barNotification;
    }
}
