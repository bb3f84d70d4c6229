/*
 * Stands in for small library callbacks chosen by kind: kind 18 is the handler that the messaging
 * auto-init lookup (KeepServiceChannel) subscribes for data-collection changes. rejectValue is the
 * check that ends a switch over a value it does not handle.
 */
package unnamed;

public final class EventCallbacks {
    public final int kind;

    public EventCallbacks(int kind) {
        this.kind = kind;
    }

    public static void rejectValue(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}
