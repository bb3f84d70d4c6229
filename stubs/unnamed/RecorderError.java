/*
 * Stand-in for an error that CameraX's Recorder reports to its error handler.
 */
package unnamed;

public class RecorderError extends Exception {
    public RecorderError(String message, Throwable cause) {
        super(message, cause);
    }
}
