/*
 * Stand-in for CameraX camera-pipe integration's cache of camera information.
 */
package unnamed;

public class CameraInfoCache {
    public final CameraMetadataSource metadataSource;

    public CameraInfoCache(CameraMetadataSource metadataSource) {
        this.metadataSource = metadataSource;
    }
}
