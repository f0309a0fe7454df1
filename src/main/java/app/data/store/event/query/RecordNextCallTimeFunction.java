/*
 * Writes the next allowed request time for one transport context into transport_contexts when the
 * event store passes its SQLiteDatabase to apply. The row matching the backend name and priority
 * is updated, and a new row is inserted only when none matched.
 */
package app.data.store.event.query;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

/**
 * Holds the time and transport context until the store runs this function against its database.
 */
public final class RecordNextCallTimeFunction implements SQLiteEventStore.Function {
    private final long timeMillis;

    private final TransportContext context;

    public RecordNextCallTimeFunction(long timeMillis, TransportContext context) {
        this.timeMillis = timeMillis;
        this.context = context;
    }

    @Override
    public final Object apply(Object input) {
        // Stores timeMillis as the context's next call time, adding the context's row if it has none.
        SQLiteDatabase db = (SQLiteDatabase) input;
        ContentValues values = new ContentValues();
        values.put("next_request_ms", timeMillis);
        // The priority is kept as its enum ordinal: the WHERE clause needs it as a string, while
        // the insert below stores the int.
        String priority = String.valueOf(context.getPriority().ordinal());
        if (db.update("transport_contexts", values, "backend_name = ? AND priority = ?",
                new String[]{context.getBackendName(), priority}) < 1) {
            // The same ContentValues already holds next_request_ms, so adding the two key columns
            // gives the new row all three values.
            values.put("backend_name", context.getBackendName());
            values.put("priority", context.getPriority().ordinal());
            db.insert("transport_contexts", null, values);
        }
        return null;
    }
}
