/*
 * Stand-in for CameraX's Preview.SurfaceProvider under its readable name (qc2 is it under its
 * shrunk name): is handed each surface request.
 */
package unnamed;

public interface SurfaceRequestHandler {
    void handle(SurfaceRequest request);
}
