package events.core;

/**
 * Marks an event-bus subscriber; the type parameter only tags implementations.
 */
public interface EventHandler<T> {

    /** Receives each event posted on the app's event bus to a subscriber marked by this type. */
    void onEvent(Object event);
}
