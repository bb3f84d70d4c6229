/*
 * Stand-in for a library transport's router: hands each packet's payload to its sink.
 */
package unnamed;

public final class EventRouter {
    public final Sink sink;

    public EventRouter(Sink sink) {
        this.sink = sink;
    }

    public interface Sink {
        void deliver(Object payload);
    }
}
