/*
 * Camera status for an opened camera, a value type whose equality, hash and string form all come
 * from the wrapped cameraDevice.
 */
package unnamed;

public final class CameraStateOpen extends CameraStatus {
    public final OpenedCamera cameraDevice;

    public CameraStateOpen(OpenedCamera cameraDevice) {
        this.cameraDevice = cameraDevice;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once; otherwise only another CameraStateOpen with an
        // equal device matches, and null fails instanceof.
        if (this != obj) {
            return (obj instanceof CameraStateOpen) && this.cameraDevice.equals(((CameraStateOpen) obj).cameraDevice);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.cameraDevice.hashCode();
    }

    @Override
    public final String toString() {
        return "CameraStateOpen(cameraDevice=" + this.cameraDevice + ")";
    }
}
