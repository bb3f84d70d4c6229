/*
 * Stands in for CameraX's use-case session builder: makes the capture session configuration of a
 * use case for a camera.
 */
package unnamed;

public interface SessionFactory {
    Object create(CameraRef camera, boolean attached);
}
