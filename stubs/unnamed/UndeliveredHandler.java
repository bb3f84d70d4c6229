/*
 * Stands in for a channel's onUndeliveredElement function: told of each element that was sent
 * but will never be received.
 */
package unnamed;

public interface UndeliveredHandler {
    void onUndelivered(Object element);
}
