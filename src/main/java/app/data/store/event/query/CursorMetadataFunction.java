package app.data.store.event.query;

import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.Map;

/**
 * Hands the stored map to the store together with each cursor given to apply.
 */
public final class CursorMetadataFunction implements SQLiteEventStore.Function {
    private final Map metadata;

    public CursorMetadataFunction(Map metadata) {
        this.metadata = metadata;
    }

    @Override
    public final Object apply(Object input) {
        SQLiteEventStore.Ll1lLl1l1LL1l1Ll(metadata, (Cursor) input);
        return null;
    }
}
