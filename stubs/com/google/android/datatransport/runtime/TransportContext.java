/*
 * Stand-in for DataTransport's TransportContext (transport-runtime): the backend an event is sent
 * to and the priority it is sent with.
 */
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;

public final class TransportContext {

    private final String backendName;
    private final Priority priority;

    /**
     * No null check or extras, unlike the library's builder-made context.
     */
    public TransportContext(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public String getBackendName() {
        return backendName;
    }

    public Priority getPriority() {
        return priority;
    }
}
