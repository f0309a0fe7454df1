/*
 * Stand-in for one of the ironSource SDK's ad-unit event senders (internal name adunit.b.a; the
 * SDK is not served here). The tree only creates it over its event-id reporter, which it keeps.
 */
package com.ironsource.mediationsdk.adunit.b;

public class a {

    private final d reporter;

    public a(d reporter) {
        this.reporter = reporter;
    }
}
