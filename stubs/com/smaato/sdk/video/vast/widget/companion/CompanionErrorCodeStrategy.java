/*
 * Stand-in for the Smaato SDK's companion-ad error code strategy (the Smaato SDK is not served
 * here). The tree only creates it, so it has no members of its own.
 */
package com.smaato.sdk.video.vast.widget.companion;

public class CompanionErrorCodeStrategy {
}
