/*
 * Stands in for CameraX's ScreenFlashWrapper: lock guards the pendingListener, and
 * completePendingScreenFlashListener() completes and clears that listener.
 */
package unnamed;

public class ScreenFlashWrapper {
    public final Object lock = new Object();
    public Runnable pendingListener;

    public void completePendingScreenFlashListener() {
        Runnable listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            listener.run();
        }
    }
}
