package events.core;

/**
 * Declares no methods; the type parameter only tags implementations.
 */
public interface EventHandler<T> {
}
