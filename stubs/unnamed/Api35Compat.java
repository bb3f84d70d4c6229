/*
 * Stands in for CameraX camera-pipe's API 35 helper: newImageReaderOutputConfiguration builds an
 * output configuration from the platform's (int, Size) constructor, which API 35 added.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

public final class Api35Compat {
    public static OutputConfiguration newImageReaderOutputConfiguration(int value, Size size) {
        return new OutputConfiguration(value, size);
    }
}
