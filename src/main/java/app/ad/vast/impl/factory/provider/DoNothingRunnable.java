package app.ad.vast.impl.factory.provider;

/**
 * Stateless do-nothing Runnable shared through INSTANCE; run has no effect.
 */
public final class DoNothingRunnable implements Runnable {

    public static final DoNothingRunnable INSTANCE = new DoNothingRunnable();

    @Override
    public final void run() {
    }

    private DoNothingRunnable() {
    }
}
