/*
 * A shared no-op Runnable; run returns immediately with no effect.
 */
package app.ad.vast.listener.empty;

public final class EmptyRunnable implements Runnable {

    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    private EmptyRunnable() {
    }

    @Override
    public final void run() {
    }
}
