/*
 * Stands in for CameraX camera-pipe's AfMode: camera2's CONTROL_AF_MODE values.
 */
package unnamed;

public enum AfMode {
    OFF(0),
    AUTO(1),
    CONTINUOUS_VIDEO(3),
    CONTINUOUS_PICTURE(4);

    public final int value;

    AfMode(int value) {
        this.value = value;
    }
}
