/*
 * Stand-in for CameraX's ImageCaptureException: taking or processing a picture failed.
 */
package unnamed;

public class ProcessingError extends Exception {
    public ProcessingError(String message, Throwable cause) {
        super(message, cause);
    }
}
