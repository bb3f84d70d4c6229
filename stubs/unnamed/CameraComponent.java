/*
 * Stand-in for CameraX camera-pipe integration's camera-level dependency component: its module
 * (context, thread config, pipe holder, callback map, interop settings, coordinator in six slots)
 * and the camera metadata source.
 */
package unnamed;

public class CameraComponent {
    public final Sextet module;
    public final CameraMetadataSource metadataSource;

    public CameraComponent(Sextet module, CameraMetadataSource metadataSource) {
        this.module = module;
        this.metadataSource = metadataSource;
    }

    public CameraMetadataSource metadataSource() {
        return metadataSource;
    }
}
