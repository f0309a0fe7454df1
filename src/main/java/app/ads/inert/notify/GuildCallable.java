/*
 * Wraps NotificationCleanGuildActivity.backToSettings as a Callable, so callers get its return
 * value and any throwable it raises reaches them unwrapped.
 */
package app.ads.inert.notify;

import com.fennozo.clean.screen.cleanNotification.NotificationCleanGuildActivity;

import java.util.concurrent.Callable;

public final class GuildCallable implements Callable {
    private final NotificationCleanGuildActivity activity;

    public GuildCallable(NotificationCleanGuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        try {
            return this.activity.backToSettings();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
