/*
 * Stands in for CameraX's Preview.SurfaceProvider (shrunk to qc2).
 */
package unnamed;

public interface qc2 {
    void c(SurfaceRequest request);
}
