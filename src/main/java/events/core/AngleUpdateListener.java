package events.core;

/**
 * Receives T values through onNext; onSubscribe hands over the CancelResetListener handle.
 */
public interface AngleUpdateListener<T> {
    void onComplete();

    void onError(Throwable th);

    void onNext(T t);

    void onSubscribe(CancelResetListener cancelResetListener);
}
