/*
 * Stand-in for the Smaato SDK's VAST Verification model (the Smaato SDK is not served here): one
 * <Verification> entry of a VAST AdVerifications block, named by its vendor attribute.
 */
package com.smaato.sdk.video.vast.model;

public final class Verification {

    private final String vendor;

    public Verification(String vendor) {
        this.vendor = vendor;
    }

    public String getVendor() {
        return vendor;
    }
}
