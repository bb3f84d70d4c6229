/*
 * Stands in for CameraX's Preview.SurfaceProvider (shrunk to qc2).
 */
package unnamed;

public interface qc2 extends SurfaceRequestHandler {
    void c(SurfaceRequest request);

    @Override
    default void handle(SurfaceRequest request) {
        c(request);
    }
}
