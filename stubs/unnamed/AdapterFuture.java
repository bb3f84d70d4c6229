/*
 * Stands in for androidx.concurrent.futures' CallbackToFutureAdapter.SafeFuture: the future that
 * a ResultSink completes. delegate holds the outcome; cancelling runs the sink's cancellation
 * listeners.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Implements only Future, unlike the library's SafeFuture, which is a ListenableFuture whose
 * addListener runs a listener once the outcome is set.
 */
public final class AdapterFuture implements Future {
    public final CompletableFuture delegate = new CompletableFuture();
    final CopyOnWriteArrayList<Runnable> cancellationListeners = new CopyOnWriteArrayList<>();

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = delegate.cancel(mayInterruptIfRunning);
        if (cancelled) {
            for (Runnable listener : cancellationListeners) {
                listener.run();
            }
        }
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }
}
