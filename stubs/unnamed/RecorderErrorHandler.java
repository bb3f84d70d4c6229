/*
 * Stand-in for the handler that CameraX's Recorder hands its errors to.
 */
package unnamed;

public interface RecorderErrorHandler {
    void handle(RecorderError error);
}
