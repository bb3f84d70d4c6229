/*
 * Stands in for androidx.concurrent.futures' CallbackToFutureAdapter.Completer: completes its
 * future with a value (set) or a failure (setException), and is told when the future is cancelled.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ResultSink {
    public final AdapterFuture future;
    public Object tag;

    public ResultSink(AdapterFuture future) {
        this.future = future;
    }

    public boolean set(Object value) {
        return future.delegate.complete(value);
    }

    public boolean setException(Throwable failure) {
        return future.delegate.completeExceptionally(failure);
    }

    /** Runs listener on executor once the future is cancelled. */
    public void addCancellationListener(Runnable listener, Executor executor) {
        future.cancellationListeners.add(() -> executor.execute(listener));
        if (future.isCancelled()) {
            executor.execute(listener);
        }
    }
}
