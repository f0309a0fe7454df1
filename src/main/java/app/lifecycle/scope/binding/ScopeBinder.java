/*
 * Applied through compose() to end Rx streams when a scope Completable finishes. bind turns an
 * error in the scope into a plain completion, so a failing scope ends the stream the same way as a
 * finished one. Each apply overload then races the upstream against that scope.
 */
package app.lifecycle.scope.binding;

import app.util.log.DebugLog;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Publisher;

/**
 * Binds a stream to the lifetime of a scope, such as a screen. The scope is a Completable (for
 * example a CompletableSubject that the screen completes): once it completes or fails, the
 * upstream is disposed and the stream stops without calling the subscriber again. A Flowable
 * then completes; a Single simply never delivers.
 */
public final class ScopeBinder<T> implements SingleTransformer<T, T>, FlowableTransformer<T, T> {

    /** Logs a stream error instead of letting it reach the default error handler. */
    public static final Consumer<Throwable> errorConsumer =
            error -> DebugLog.info("ScopeBinder", "stream error: " + error);

    private final Completable scope;

    private ScopeBinder(Completable scope) {
        this.scope = scope;
    }

    /**
     * Returns a transformer for compose() that ends the stream when the scope ends.
     */
    public static <T> ScopeBinder<T> bind(CompletableSource scope) {
        return new ScopeBinder<>(Completable.wrap(scope).onErrorComplete());
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // The Single becomes a Maybe so that takeUntil can cut it short. If the scope wins, the
        // Maybe is empty, and switching to never keeps the Single from failing with a no-element
        // error.
        return upstream.toMaybe().takeUntil(scope.<T>toMaybe()).switchIfEmpty(Single.<T>never());
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // Items already emitted are kept; the Flowable just completes once the scope ends.
        return upstream.takeUntil(scope.<T>toFlowable());
    }
}
