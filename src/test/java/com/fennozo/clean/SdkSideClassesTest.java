/*
 * Drives several library classes directly, with no app screen involved, and checks each result
 * through state the test can read: a queue list, a listener's list, rows of an in-memory SQLite
 * table and a parameter map. The blocks share nothing but the one test method, so each can be
 * changed alone. The database is created in memory, written by two record calls, read back through
 * one cursor and then closed before its assertions run.
 */
package com.fennozo.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.ironsource.environment.c.a;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.b.b;
import com.ironsource.mediationsdk.adunit.b.d;
import com.ironsource.mediationsdk.events.e;
import com.ironsource.sdk.cache.b$1;
import com.ironsource.sdk.cache.c;
import com.ironsource.sdk.k.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.vast.consumer.map.params.AdUnitIdConsumer;
import app.data.store.event.query.CursorMetadataFunction;
import app.data.store.event.query.RecordLogEventDroppedFunction;

/**
 * Job 33: SDK-side classes that nothing in the app calls, each driven through its own entry over
 * the stand-ins: the ironSource event reporter and cache listener, DataTransport's dropped-event
 * functions on a SQLite database, and a Smaato consumer.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkSideClassesTest {

    @Test
    public void sdkSideClassesKeepTheirJobs() throws Exception {
        // ironSource: an interstitial load from the provider is sent as event 2002, with the
        // provider's parameters under the caller's; an event with no provider id sends nothing.
        Map<String, Object> extra = new HashMap<>();
        // "reason" is also in the caller's map below, and the assertions expect the caller's
        // "timeout" to win over "extra"; "provider" comes only from this map.
        extra.put("provider", "extra");
        extra.put("reason", "extra");
        d reporter = new d(IronSource.AD_UNIT.INTERSTITIAL, d.b.PROVIDER, event -> extra);
        // The list is taken once and checked after each call: it must still be empty after the
        // first call and hold one entry after the second.
        List<a> queue = e.d().queue;
        reporter.a(b.INIT_STARTED, null);
        assertTrue(queue.isEmpty());
        reporter.a(b.LOAD_AD, Collections.singletonMap("reason", "timeout"), 1000L);
        assertEquals(1, queue.size());
        assertEquals(2002, queue.get(0).eventId);
        assertEquals(1000L, queue.get(0).timestamp);
        assertEquals("extra", queue.get(0).data.getString("provider"));
        assertEquals("timeout", queue.get(0).data.getString("reason"));

        // ironSource cache: a ready file is handed on and stamped as referenced.
        com.ironsource.sdk.cache.b cache = new com.ironsource.sdk.cache.b();
        // Collects whatever the single-argument callback receives, so the test can compare it by
        // identity.
        List<c> ready = new ArrayList<>();
        f listener = new f() {
            public void a(c file) {
                ready.add(file);
            }

            // Left empty, so a failure shows only as an empty list and an
            // IndexOutOfBoundsException at ready.get(0).
            public void a(c file, com.ironsource.sdk.g.e failReason) {
            }
        };
        c file = new c("/cache/video.mp4");
        new b$1(cache, listener).a(file);
        assertSame(file, ready.get(0));
        // The entry is looked up by the bare name video.mp4, not the full path, and any value
        // above 0 counts as stamped.
        assertTrue(cache.d.byName.get("video.mp4").getLong("lastReferencedTime") > 0);

        // DataTransport: dropped events of one source and reason add up in one row.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // With (log_source, reason) as the primary key, a second record for the same pair cannot
        // add a row; recording 3 and then 4 must leave one row holding 7.
        db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))");
        new RecordLogEventDroppedFunction("log-a", LogEventDropped.Reason.CACHE_FULL, 3).apply(db);
        new RecordLogEventDroppedFunction("log-a", LogEventDropped.Reason.CACHE_FULL, 4).apply(db);
        Map<String, List<LogEventDropped>> dropped = new HashMap<>();
        // Try-with-resources closes the cursor before the database is closed on the next line.
        try (Cursor rows = db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", null)) {
            // Rows are grouped into the given map by log source, so "log-a" must map to a list
            // with exactly one entry.
            new CursorMetadataFunction(dropped).apply(rows);
        }
        db.close();
        assertEquals(1, dropped.get("log-a").size());
        assertEquals(LogEventDropped.Reason.CACHE_FULL, dropped.get("log-a").get(0).getReason());
        assertEquals(7, dropped.get("log-a").get(0).getEventsDroppedCount());

        // Smaato: the ad unit id goes into the request parameters.
        Map<String, Object> params = new HashMap<>();
        // The consumer writes into the map it was built with, under the key adUnitId.
        new AdUnitIdConsumer(params).accept("unit-1");
        assertEquals("unit-1", params.get("adUnitId"));
    }
}
