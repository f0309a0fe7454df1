/*
 * Stand-in for the ironSource SDK's event extra-data provider (internal name adunit.b.c; the SDK
 * is not served here): gives the parameters that go with an ad-unit event.
 */
package com.ironsource.mediationsdk.adunit.b;

import java.util.Map;

public interface c {
    Map<String, Object> a(b event);
}
