/*
 * Stands in for the queue interface behind Flutter's DartMessenger task queues, which
 * SerialExecutorQueue implements.
 */
package unnamed;

public interface TaskQueue {
    void enqueue(QueuedTask task);
}
