/*
 * Stands in for Firebase's EventBus: keeps the subscribed handlers, in order.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher implements EventSubscriber {
    public final List<EventCallbacks> handlers = new CopyOnWriteArrayList<>();

    @Override
    public void subscribe(EventCallbacks handler) {
        handlers.add(handler);
    }
}
