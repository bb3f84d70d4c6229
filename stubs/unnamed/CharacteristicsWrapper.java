/*
 * Stand-in for CameraX's CameraCharacteristicsCompat: a camera's platform characteristics, read by
 * key.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public final class CharacteristicsWrapper implements CameraCharacteristicsSource {
    public final CameraCharacteristics characteristics;

    public CharacteristicsWrapper(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
