/*
 * Gives the dependency container a new single-thread executor on each request, so tasks sent to
 * any one executor run one at a time in submission order.
 */
package app.di.executor;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

import java.util.concurrent.Executors;

public final class ExecutorFactory implements ClassFactory {
    public static final ExecutorFactory INSTANCE = new ExecutorFactory();

    private ExecutorFactory() {
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return Executors.newSingleThreadExecutor();
    }
}
