/*
 * Stand-in for one of the ironSource SDK's ad-unit event senders (internal name adunit.b.e; the
 * SDK is not served here). The tree only creates it over its event-id reporter, which it keeps.
 */
package com.ironsource.mediationsdk.adunit.b;

public class e {

    private final d reporter;

    public e(d reporter) {
        this.reporter = reporter;
    }
}
