/*
 * Stand-in for CameraX camera-pipe integration's stream configuration of one camera.
 */
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;

public class StreamConfigs {
    public final StreamConfigurationMap map;
    public final OutputSizes sizes;

    public StreamConfigs(StreamConfigurationMap map, OutputSizes sizes) {
        this.map = map;
        this.sizes = sizes;
    }
}
