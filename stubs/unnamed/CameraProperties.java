/*
 * Stand-in for CameraX camera-pipe integration's CameraProperties: a camera's config and metadata.
 */
package unnamed;

public class CameraProperties {
    public final CameraConfig config;
    public final CameraMetadata metadata;

    public CameraProperties(CameraConfig config, CameraMetadata metadata) {
        this.config = config;
        this.metadata = metadata;
    }
}
