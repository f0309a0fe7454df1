package app.data.store.event.query;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

/**
 * Holds the time and transport context until the store runs this function against its database.
 */
public final class DeleteEventsByContextFunction implements SQLiteEventStore.Function {
    private final long timeMillis;

    private final TransportContext context;

    public DeleteEventsByContextFunction(long timeMillis, TransportContext context) {
        this.timeMillis = timeMillis;
        this.context = context;
    }

    @Override
    public final Object apply(Object input) {
        SQLiteEventStore.Ll1lLl1l1LL1l1Ll(timeMillis, context, (SQLiteDatabase) input);
        return null;
    }
}
