/*
 * Stand-in for the Smaato SDK's VAST icon error code strategy (the Smaato SDK is not served here).
 * The tree only creates it, so it has no members of its own.
 */
package com.smaato.sdk.video.vast.widget.icon;

public class IconErrorCodeStrategy {
}
