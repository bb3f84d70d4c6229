/*
 * Stands in for the runnable that Flutter's serial task queue hands to its executor; kind 14, the
 * only one built, drains a SerialExecutorQueue. Only one runnable works at a time: it runs the
 * oldest task and, when more are waiting, submits the next runnable, so the tasks run one after
 * another in order.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        SerialExecutorQueue queue = (SerialExecutorQueue) this.target;
        if (!queue.running.compareAndSet(false, true)) {
            // The runnable at work submits another one when it is done.
            return;
        }
        try {
            QueuedTask task = (QueuedTask) queue.pending.poll();
            if (task != null) {
                task.run();
            }
        } finally {
            queue.running.set(false);
            if (!queue.pending.isEmpty()) {
                queue.executor.execute(new TaskRunnable(14, queue));
            }
        }
    }
}
