package app.ad.vast.listener.empty;

/**
 * Shared stateless Runnable whose run has no effect; use INSTANCE.
 */
public final class NoopRunnable implements Runnable {

    public static final NoopRunnable INSTANCE = new NoopRunnable();

    private NoopRunnable() {
    }

    @Override
    public final void run() {
    }
}
