/*
 * Stands in for kotlinx.coroutines.channels.BufferedChannel: a channel that holds up to capacity
 * elements and tells onUndeliveredElement of those it drops.
 */
package unnamed;

public class BufferedChannel {
    public static final ChannelCompanion Companion = ChannelCompanion.INSTANCE;

    public final int capacity;
    public final UndeliveredHandler onUndeliveredElement;

    public BufferedChannel(int capacity, UndeliveredHandler onUndeliveredElement) {
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity must not be negative: " + capacity);
        }
        this.capacity = capacity;
        this.onUndeliveredElement = onUndeliveredElement;
    }
}
