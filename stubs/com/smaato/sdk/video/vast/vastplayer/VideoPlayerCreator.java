/*
 * Stand-in for the Smaato SDK's video player creator (the Smaato SDK is not served here). The tree
 * only looks it up by type and hands it to VideoPlayerPreparer, so it has no members of its own.
 */
package com.smaato.sdk.video.vast.vastplayer;

public class VideoPlayerCreator {
}
