/*
 * Stands in for CameraX's camera2 CameraInfo implementation: the facts of one camera, read from
 * its camera2 characteristics, and its state as it opens and closes.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public final class CameraDetailsImpl implements CameraDetails {
    public final CameraImpl camera;

    public CameraDetailsImpl(CameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public int getLensFacing() {
        Integer facing = camera.characteristics.get(CameraCharacteristics.LENS_FACING);
        return facing != null ? facing : 1;
    }

    @Override
    public int getSensorRotationDegrees(int displayRotation) {
        Integer sensor = camera.characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        int sensorDegrees = sensor != null ? sensor : 0;
        int displayDegrees = displayRotation * 90;
        // A front lens is mirrored, so the display's turn adds to the sensor's.
        if (getLensFacing() == 0) {
            return (sensorDegrees + displayDegrees) % 360;
        }
        return (sensorDegrees - displayDegrees + 360) % 360;
    }

    /** The camera's CameraState as it changes. */
    public StateData getCameraState() {
        return camera.state;
    }
}
