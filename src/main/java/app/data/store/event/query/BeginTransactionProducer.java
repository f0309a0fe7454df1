/*
 * Wraps SQLiteDatabase.beginTransaction as a SQLiteEventStore.Producer, so a transaction start can
 * be passed where the event store expects a producer; it returns null.
 */
package app.data.store.event.query;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class BeginTransactionProducer implements SQLiteEventStore.Producer {

    private final SQLiteDatabase database;

    public BeginTransactionProducer(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final Object produce() {
        database.beginTransaction();
        return null;
    }
}
