/*
 * Stands in for media3's ListenerSet.Event: what is done to each listener when an event is sent.
 */
package unnamed;

public interface ObjectConsumer {
    void accept(Object target);
}
