/*
 * Stands in for Flutter's BinaryMessenger.TaskQueueOptions. It has no settings: every background
 * queue that the stand-in makes is serial, Flutter's default.
 */
package unnamed;

public final class TaskQueueOptions {
}
