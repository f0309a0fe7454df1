/*
 * Stand-in for the ironSource SDK's event record (internal name environment.c.a; the SDK is not
 * served here): a numeric event id, when it happened, and its parameters.
 */
package com.ironsource.environment.c;

import org.json.JSONObject;

public class a {

    public final int eventId;
    public final long timestamp;
    public final JSONObject data;

    public a(int eventId, long timestamp, JSONObject data) {
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.data = data;
    }
}
