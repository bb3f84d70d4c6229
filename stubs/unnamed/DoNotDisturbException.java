/*
 * Stand-in for CameraX camera-pipe's DoNotDisturbException: the camera cannot be reached while Do
 * Not Disturb mode is on.
 */
package unnamed;

public class DoNotDisturbException extends RuntimeException {
    public DoNotDisturbException(String message, Throwable cause) {
        super(message, cause);
    }
}
