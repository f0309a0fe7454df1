/*
 * Stand-in for the Tenjin SDK's attribution info callback (com.tenjin:android-sdk is not served
 * here): told the attribution data of the install, such as its ad_network.
 */
package com.tenjin.android;

import java.util.Map;

public interface AttributionInfoCallback {
    void onSuccess(Map<String, String> data);
}
