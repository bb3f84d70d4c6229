/*
 * Stands in for CameraX camera-pipe's camera metadata over camera2 CameraCharacteristics.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public final class CameraInfoImpl implements CameraInfo {
    public final CameraCharacteristics characteristics;

    public CameraInfoImpl(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
