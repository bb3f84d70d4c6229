/*
 * Stand-in for CameraX camera-pipe's registry of camera backends.
 */
package unnamed;

public class BackendRegistry {
    public final CameraBackend defaultBackend;

    public BackendRegistry(CameraBackend defaultBackend) {
        this.defaultBackend = defaultBackend;
    }
}
