package app.data.store.event.query;

import android.database.sqlite.SQLiteDatabase;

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
        SQLiteEventStore.Ll1lLl1l1LL1l1Ll(name, reason, timestamp, (SQLiteDatabase) input);
        return null;
    }
}
