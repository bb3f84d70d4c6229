/*
 * Stands in for Flutter's BinaryMessenger.TaskQueue: the token that makeBackgroundTaskQueue hands
 * out; the DartMessenger that made it knows the queue behind it.
 */
package unnamed;

public final class TaskQueueToken {
}
