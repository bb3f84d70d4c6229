/*
 * Stands in for media3's NetworkTypeObserver.ListenerHolder: a listener of the network type, held
 * weakly, with the executor it is told on. BackgroundUploadHandler's one-argument form is that
 * observer.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class ChangeListener {
    /**
     * Told the new network type.
     */
    public interface Callback {
        void onStateChanged(int state);
    }

    public final BackgroundUploadHandler observer;
    public final WeakReference<Callback> ref;
    public final Executor executor;

    public ChangeListener(BackgroundUploadHandler observer, Callback callback, Executor executor) {
        this.observer = observer;
        this.ref = new WeakReference<>(callback);
        this.executor = executor;
    }
}
