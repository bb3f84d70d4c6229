/*
 * Stands in for the resolver lambda of CameraX's HandlerScheduledExecutorService, kind 12 of a
 * merged class: it gives the scheduled task its ResultSink and, if the future is cancelled
 * before the task ran, takes the task off the handler.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

public final class ResolverTask {
    public final ScheduledCallableTask task;
    public final Handler handler;
    public final Callable callable;
    public final int kind;
    public final boolean flag;

    public ResolverTask(ScheduledCallableTask task, Handler handler, Callable callable, int kind, boolean flag) {
        this.task = task;
        this.handler = handler;
        this.callable = callable;
        this.kind = kind;
        this.flag = flag;
    }

    /** Returns a tag that names the future in logs. */
    public Object attachCompleter(ResultSink sink) {
        sink.addCancellationListener(() -> {
            if (task.pendingCallback.getAndSet(null) != null) {
                handler.removeCallbacks(task);
            }
        }, Runnable::run);
        task.pendingCallback.set(sink);
        return "scheduled " + callable;
    }
}
