/*
 * Stands in for CameraX camera-pipe's AwbMode: camera2's CONTROL_AWB_MODE values.
 */
package unnamed;

public enum AwbMode {
    OFF(0),
    AUTO(1);

    public final int value;

    AwbMode(int value) {
        this.value = value;
    }
}
