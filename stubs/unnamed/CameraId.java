/*
 * Stands in for CameraX camera-pipe's CameraId: a camera2 camera id, which must not be empty.
 */
package unnamed;

public final class CameraId {
    private CameraId() {
    }

    public static String check(String id) {
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException("A camera id must not be empty");
        }
        return id;
    }
}
