/*
 * Stands in for CameraX camera-pipe's CameraDeviceWrapper: an opened camera device.
 */
package unnamed;

public interface OpenedCamera {
    String getCameraId();
}
