/*
 * Stands in for CameraX camera-pipe's MirrorMode value: the camera2 mirror mode in a; the
 * static a gives a value's text.
 */
package unnamed;

public final class MirrorMode {
    public final int a;

    public MirrorMode(int a) {
        this.a = a;
    }

    public static String a(int value) {
        return "MirrorMode(value=" + value + ")";
    }

    @Override
    public String toString() {
        return a(a);
    }
}
