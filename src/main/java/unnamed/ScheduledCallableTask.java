/*
 * Adapts a Callable into a RunnableScheduledFuture with a fixed trigger time in wall-clock
 * milliseconds. The backing future comes from FutureAdapter, built around a ResolverTask that
 * receives this task, the Handler and the callable. Cancellation, completion checks and get all go
 * to that future, while getDelay and compareTo order tasks by remaining time. run calls the
 * callable only when a ResultSink has been placed in pendingCallback.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class ScheduledCallableTask implements RunnableScheduledFuture {
    public final AdapterFuture future;
    public final Callable task;
    public final AtomicReference<ResultSink> pendingCallback = new AtomicReference<>(null);
    public final long triggerTimeMillis;

    public ScheduledCallableTask(Handler handler, long triggerTimeMillis, Callable callable) {
        this.triggerTimeMillis = triggerTimeMillis;
        this.task = callable;
        this.future = FutureAdapter.getFuture(new ResolverTask(this, handler, callable, 12, false));
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final int compareTo(Object other) {
        Delayed obj = (Delayed) other;
        TimeUnit tu = TimeUnit.MILLISECONDS;
        // Compares remaining delay in milliseconds, so the task with the earlier trigger time
        // sorts first.
        return Long.compare(getDelay(tu), obj.getDelay(tu));
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.future.delegate.get();
    }

    @Override
    public final long getDelay(TimeUnit tu) {
        // Becomes negative once the trigger time has passed; it reads System.currentTimeMillis, so
        // changing the device clock shifts it.
        return tu.convert(this.triggerTimeMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.delegate.isDone();
    }

    @Override
    public final boolean isPeriodic() {
        return false;
    }

    @Override
    public final void run() {
        // Taking and clearing the sink in one atomic step lets only one concurrent run deliver to
        // a given sink; with no sink present, run does nothing.
        ResultSink whenDone = this.pendingCallback.getAndSet(null);
        if (whenDone != null) {
            try {
                Object result = this.task.call();
                whenDone.set(result);
            } catch (Exception e) {
                // An exception from the callable completes the sink exceptionally instead of
                // escaping from run.
                whenDone.setException(e);
            }
        }
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.delegate.get(timeout, timeUnit);
    }
}
