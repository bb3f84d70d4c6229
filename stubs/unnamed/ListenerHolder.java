/*
 * Stand-in for an outside library's holder of one event listener, which posted tasks notify.
 */
package unnamed;

public class ListenerHolder {
    public final Listener listener;

    public ListenerHolder(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onEvent(ListenerEvent event);
    }
}
