/*
 * Stands in for CameraX's ScreenFlashWrapper: b is its lock, d the pending
 * listener, and c() completes and clears that listener.
 */
package unnamed;

public class ScreenFlashWrapper {
    public final Object b = new Object();
    public Runnable d;

    public void c() {
        Runnable listener = d;
        d = null;
        if (listener != null) {
            listener.run();
        }
    }
}
