package app.data.store.event.query;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the dropped-event rows of each cursor given to apply into the stored map.
 */
public final class CursorMetadataFunction implements SQLiteEventStore.Function {
    private final Map metadata;

    public CursorMetadataFunction(Map metadata) {
        this.metadata = metadata;
    }

    @Override
    public final Object apply(Object input) {
        // Each row is (log source, reason number, dropped count); rows are grouped by log source.
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
            for (LogEventDropped.Reason r : LogEventDropped.Reason.values()) {
                if (r.getNumber() == cursor.getInt(1)) reason = r;
            }
            List list = (List) metadata.get(cursor.getString(0));
            if (list == null) metadata.put(cursor.getString(0), list = new ArrayList());
            list.add(LogEventDropped.newBuilder().setReason(reason).setEventsDroppedCount(cursor.getLong(2)).build());
        }
        return null;
    }
}
