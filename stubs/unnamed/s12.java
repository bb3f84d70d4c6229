/*
 * Stands in for CameraX camera-pipe's DynamicRangeProfile value (shrunk to s12): the camera2 dynamic range profile in a; the
 * static a gives a value's text.
 */
package unnamed;

public final class s12 {
    public final long a;

    public s12(long a) {
        this.a = a;
    }

    public static String a(long value) {
        return "DynamicRangeProfile(value=" + value + ")";
    }

    @Override
    public String toString() {
        return a(a);
    }
}
