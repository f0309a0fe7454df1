package app.data.store.event.query;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

/**
 * Holds the name, reason and timestamp until the store runs this function against its database.
 */
public final class DeleteDroppedEventsFunction implements SQLiteEventStore.Function {
    private final String name;

    private final LogEventDropped.Reason reason;

    private final long timestamp;

    public DeleteDroppedEventsFunction(String name, LogEventDropped.Reason reason, long timestamp) {
        this.name = name;
        this.reason = reason;
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object input) {
        // Adds the dropped count (held in timestamp) to this source and reason, or makes that row.
        SQLiteDatabase db = (SQLiteDatabase) input;
        SQLiteStatement update = db.compileStatement("UPDATE log_event_dropped SET events_dropped_count ="
                + " events_dropped_count + ? WHERE log_source = ? AND reason = ?");
        update.bindLong(1, timestamp);
        update.bindString(2, name);
        update.bindLong(3, reason.getNumber());
        if (update.executeUpdateDelete() == 0) {
            ContentValues values = new ContentValues();
            values.put("log_source", name);
            values.put("reason", reason.getNumber());
            values.put("events_dropped_count", timestamp);
            db.insert("log_event_dropped", null, values);
        }
        update.close();
        return null;
    }
}
