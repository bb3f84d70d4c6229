/*
 * Stand-in for the owner of the call-event listeners: dispatch hands an event to each handler.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EventHost {
    public final Listeners listeners = new Listeners();

    public static final class Listeners {
        public final CopyOnWriteArrayList<CallEventHandler> handlers = new CopyOnWriteArrayList<>();

        public void dispatch(CallEvent event) {
            for (CallEventHandler handler : handlers) {
                handler.handle(event);
            }
        }
    }
}
