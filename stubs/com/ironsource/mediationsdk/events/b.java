/*
 * Stand-in for the ironSource SDK's base events manager (internal name events.b; the SDK is not
 * served here). b(event) queues an event for sending; this stand-in sends nothing and keeps the
 * queue in memory.
 */
package com.ironsource.mediationsdk.events;

import com.ironsource.environment.c.a;

import java.util.ArrayList;
import java.util.List;

public abstract class b {

    /** Events queued so far, oldest first. */
    public final List<a> queue = new ArrayList<>();

    public synchronized void b(a event) {
        queue.add(event);
    }
}
