/*
 * Stand-in for CameraX camera-pipe's CameraAppComponent, built from its config.
 */
package unnamed;

public final class AdapterComponent {
    public final ComponentConfig config;

    public AdapterComponent(ComponentConfig config) {
        this.config = config;
    }
}
