/*
 * Stand-in for CameraX's ImageProxy: a captured image that must be closed once done with.
 */
package unnamed;

public interface CapturedImage {
    void close();
}
