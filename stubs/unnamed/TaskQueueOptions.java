/*
 * Stands in for Flutter's BinaryMessenger.TaskQueueOptions. The default queue is serial, the only
 * kind the app asks for, so it has no settings.
 */
package unnamed;

public final class TaskQueueOptions {
}
