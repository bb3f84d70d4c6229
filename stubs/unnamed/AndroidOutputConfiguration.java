/*
 * Stands in for CameraX camera-pipe's wrapper around a built camera2
 * OutputConfiguration.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

public final class AndroidOutputConfiguration {
    public final OutputConfiguration output;

    public AndroidOutputConfiguration(OutputConfiguration a) {
        this.output = a;
    }
}
