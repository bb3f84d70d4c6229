/*
 * Stands in for CameraX camera-pipe's API 35 helper (shrunk to e7): e builds an output
 * configuration from the platform's (int, Size) constructor, which API 35 added.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

public final class e7 {
    public static OutputConfiguration e(int value, Size size) {
        return new OutputConfiguration(value, size);
    }
}
