/*
 * Stands in for Firebase's Subscriber: where event handlers subscribe.
 */
package unnamed;

public interface EventSubscriber {
    void subscribe(EventCallbacks handler);
}
