/*
 * Stands in for CameraX's ScreenFlashWrapper (shrunk to hp2): b is its lock, d the pending
 * listener, and c() completes and clears that listener.
 */
package unnamed;

public class hp2 {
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
