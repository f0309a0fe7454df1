/*
 * Stand-in for the Tenjin attribution SDK (com.tenjin:android-sdk is not served here). It is a
 * plain attribution service that reports every install as organic: no paid campaign.
 */
package com.tenjin.android;

import android.content.Context;

import java.util.Collections;

public class TenjinSDK {
    public enum AppStoreType { googleplay }

    private static TenjinSDK instance;

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK();
        }
        return instance;
    }

    public void setAppStore(AppStoreType type) {
    }

    public void connect() {
    }

    public String getAnalyticsInstallationId() {
        return "";
    }

    public void getAttributionInfo(AttributionInfoCallback callback) {
        // Always reports organic, unlike Tenjin, which gets the install's attribution from its
        // server.
        callback.onSuccess(Collections.singletonMap("ad_network", "organic"));
    }
}
