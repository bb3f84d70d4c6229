/*
 * Stand-in for CameraX camera-pipe's factory of Camera2 capture sessions.
 */
package unnamed;

public interface CaptureSessionFactory {
}
