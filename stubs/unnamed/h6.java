/*
 * Stands in for CameraX camera-pipe's wrapper (shrunk to h6) around a built camera2
 * OutputConfiguration.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

public final class h6 {
    public final OutputConfiguration a;

    public h6(OutputConfiguration a) {
        this.a = a;
    }
}
