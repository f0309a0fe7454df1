/*
 * A stateless Callable whose call returns null. Its private constructor leaves INSTANCE as the
 * only object.
 */
package app.ad.util;

import java.util.concurrent.Callable;

public final class EmptyCallable implements Callable {

    private EmptyCallable() {
    }

    public static final EmptyCallable INSTANCE = new EmptyCallable();

    @Override
    public final Object call() {
        return null;
    }
}
