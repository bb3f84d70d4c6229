/*
 * Stand-in for CameraX camera-pipe's Camera2 metadata: the camera's characteristics.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public class CameraMetadataImpl implements CameraMetadata {
    public final CameraCharacteristics characteristics;

    public CameraMetadataImpl(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
