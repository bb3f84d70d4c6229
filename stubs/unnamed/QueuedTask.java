/*
 * Stands in for the work that Flutter's DartMessenger puts on a task queue: one message delivery.
 */
package unnamed;

public interface QueuedTask {
    void run();
}
