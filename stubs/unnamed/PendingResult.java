/*
 * Stand-in for CameraX camera-pipe's pending result of a 3A request (a CompletableDeferred): it is
 * completed once with a value or a failure, and tells whether it was completed.
 */
package unnamed;

public final class PendingResult {
    public volatile ResultValue value;
    public volatile Exception failure;
    public volatile boolean completed;

    public synchronized boolean complete(ResultValue result) {
        if (completed) {
            return false;
        }
        value = result;
        completed = true;
        return true;
    }

    public synchronized boolean fail(Exception error) {
        if (completed) {
            return false;
        }
        failure = error;
        completed = true;
        return true;
    }
}
