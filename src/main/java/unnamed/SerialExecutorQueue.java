/*
 * Accepts tasks from any thread into a lock-free queue and hands them to an executor. Each enqueue
 * submits one TaskRunnable of kind 14 bound to this queue, which shares the pending queue and the
 * running flag.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SerialExecutorQueue implements TaskQueue {
    public final ExecutorService executor;
    public final ConcurrentLinkedQueue pending;
    public final AtomicBoolean running;

    public SerialExecutorQueue(ExecutorService executor) {
        this.executor = executor;
        this.pending = new ConcurrentLinkedQueue();
        this.running = new AtomicBoolean(false);
    }

    @Override
    public final void enqueue(QueuedTask task) {
        // The task is queued before the runnable is submitted, so the runnable can always find it.
        this.pending.add(task);
        TaskRunnable drain = new TaskRunnable(14, this);
        this.executor.execute(drain);
    }
}
