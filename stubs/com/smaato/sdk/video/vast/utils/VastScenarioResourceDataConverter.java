/*
 * Stand-in for the Smaato SDK's VAST scenario resource converter (the Smaato SDK is not served
 * here). The tree only creates it, so it has no members of its own.
 */
package com.smaato.sdk.video.vast.utils;

public class VastScenarioResourceDataConverter {
}
