/*
 * Stand-in for DataTransport's SQLite event store (transport-runtime). The real library keeps the
 * two callback interfaces below package-private, so the query functions in the tree cannot
 * implement them; here they are public. A Function runs against a database or cursor, a Producer
 * yields a value (for example after opening a transaction).
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class SQLiteEventStore {

    private SQLiteEventStore() {
    }

    public interface Function<T, U> {
        U apply(T input);
    }

    public interface Producer<T> {
        T produce();
    }
}
