/*
 * Stand-in for CameraX's Preview.SurfaceProvider: is handed each surface request.
 */
package unnamed;

public interface SurfaceRequestHandler {
    void handle(SurfaceRequest request);
}
