/*
 * The cancel token of one video export: cancelled is set by whoever gives up on it, task is the
 * action that stops the export running for it (TaskCallable variant 12), and progress the share
 * of the export done so far. A round-video recording gets one from CameraSession, with listener
 * reporting its export's progress.
 */
package unnamed;

public class CameraSessionToken {
    public volatile boolean cancelled;
    public volatile TaskCallable task;
    public volatile ProgressListener listener;
    public volatile double progress;
}
