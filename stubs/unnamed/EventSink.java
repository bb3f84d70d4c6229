/*
 * Stand-in for an outside library's event sink: takes events one by one.
 */
package unnamed;

public interface EventSink {
    void accept(Object event);
}
