/*
 * Adds a dropped-event count to one row of log_event_dropped, keyed by log source and reason
 * number, when the event store hands apply its open SQLiteDatabase. An UPDATE that adds the count
 * is tried first, and only when it changes no row is a new row inserted with the count as its
 * starting value.
 */
package app.data.store.event.query;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

/**
 * Holds the log source, reason and dropped count until the store runs this function against its
 * database.
 */
public final class RecordLogEventDroppedFunction implements SQLiteEventStore.Function {
    private final String logSource;

    private final LogEventDropped.Reason reason;

    private final long eventsDroppedCount;

    public RecordLogEventDroppedFunction(String logSource, LogEventDropped.Reason reason, long eventsDroppedCount) {
        this.logSource = logSource;
        this.reason = reason;
        this.eventsDroppedCount = eventsDroppedCount;
    }

    @Override
    public final Object apply(Object input) {
        // Adds the dropped count to this source and reason, or makes that row.
        SQLiteDatabase db = (SQLiteDatabase) input;
        // Placeholders are bound by position: 1 is the amount to add, 2 the source and 3 the
        // reason, which is stored as reason.getNumber() rather than its name.
        SQLiteStatement update = db.compileStatement("UPDATE log_event_dropped SET events_dropped_count ="
                + " events_dropped_count + ? WHERE log_source = ? AND reason = ?");
        update.bindLong(1, eventsDroppedCount);
        update.bindString(2, logSource);
        update.bindLong(3, reason.getNumber());
        // executeUpdateDelete returns the number of rows changed, so 0 means this pair has no row
        // yet. For example, a count of 5 on a row holding 3 leaves 8, while with no row a new row
        // holding 5 is made.
        if (update.executeUpdateDelete() == 0) {
            ContentValues values = new ContentValues();
            values.put("log_source", logSource);
            values.put("reason", reason.getNumber());
            values.put("events_dropped_count", eventsDroppedCount);
            db.insert("log_event_dropped", null, values);
        }
        update.close();
        // The store gets null because this write has no result to report.
        return null;
    }
}
