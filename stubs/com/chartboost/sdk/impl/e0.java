/*
 * Stand-in for the Chartboost SDK's internal video player handler (com.chartboost:chartboost-sdk is
 * not served here). It only records that a player finished its video, which is what the tree's
 * completion listener hands on to it.
 */
package com.chartboost.sdk.impl;

import android.media.MediaPlayer;

public class e0 {

    /** The player whose video last played to its end, or null while none has. */
    public MediaPlayer completedPlayer;

    /** Completion hand-off: marks the handler's video as played to the end by that player. */
    public static void b(e0 handler, MediaPlayer mediaPlayer) {
        handler.completedPlayer = mediaPlayer;
    }
}
