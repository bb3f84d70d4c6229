/*
 * Stand-in for CameraX camera-pipe integration's watcher of one camera's properties.
 */
package unnamed;

public class PropertiesWatcher {
    public final CameraProperties properties;

    public PropertiesWatcher(CameraProperties properties) {
        this.properties = properties;
    }
}
