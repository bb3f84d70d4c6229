/*
 * Stands in for CameraX camera-pipe's AeMode: camera2's CONTROL_AE_MODE values.
 */
package unnamed;

public enum AeMode {
    OFF(0),
    ON(1),
    ON_AUTO_FLASH(2),
    ON_ALWAYS_FLASH(3);

    public final int value;

    AeMode(int value) {
        this.value = value;
    }
}
