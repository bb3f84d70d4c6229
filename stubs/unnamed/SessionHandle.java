/*
 * Stands in for CameraX's wrapper of a camera2 capture session.
 */
package unnamed;

public interface SessionHandle {
    void close();
}
