/*
 * Stand-in for CameraX camera-pipe's reporter of camera errors.
 */
package unnamed;

public class ErrorReporter {
}
