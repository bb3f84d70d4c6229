/*
 * Stands in for CameraX's CameraInfo: what the app may ask about a bound camera.
 */
package unnamed;

public interface CameraDetails {
    /** 0 for a front lens, 1 for a back lens (camera2's LENS_FACING values). */
    int getLensFacing();

    /** How far the sensor's image is turned from the display in the given Surface.ROTATION_*. */
    int getSensorRotationDegrees(int displayRotation);
}
