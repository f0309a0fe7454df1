/* Stand-in for SafeDK's creative tracker (SafeDK is not served): does nothing. */
package com.safedk.android.analytics.brandsafety.creatives;

import android.media.MediaPlayer;

public class CreativeInfoManager {
    public static void onVideoCompleted(String sdkPackage, MediaPlayer player) {
    }
}
