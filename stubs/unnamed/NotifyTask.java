/*
 * Stands in for media3's network-type notification task: kind 18 tells a ChangeListener's callback,
 * if it is still alive, the observer's current network type.
 */
package unnamed;

public final class NotifyTask implements Runnable {
    public final int kind;
    public final Object target;

    public NotifyTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 18) {
            final ChangeListener listener = (ChangeListener) target;
            final ChangeListener.Callback callback = listener.ref.get();

            if (callback != null) {
                callback.onStateChanged(listener.observer.getCounter());
            }
        }
    }
}
