/*
 * Stands in for CameraX camera-pipe's FlashMode: camera2's FLASH_MODE values.
 */
package unnamed;

public enum FlashMode {
    OFF(0),
    SINGLE(1),
    TORCH(2);

    public final int value;

    FlashMode(int value) {
        this.value = value;
    }
}
