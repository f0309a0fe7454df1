package events.core;

/**
 * Handle given through onSubscribe, letting the receiver cancel or call request.
 */
public interface CancelResetListener {
    void cancel();

    void request(long j);
}
