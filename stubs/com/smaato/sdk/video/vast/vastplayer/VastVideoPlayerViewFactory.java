/*
 * Stand-in for the Smaato SDK's factory of VAST player views (the Smaato SDK is not served here).
 * The tree only creates it, so it has no members of its own.
 */
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayerViewFactory {
}
