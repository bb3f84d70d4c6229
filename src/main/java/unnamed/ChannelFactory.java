/*
 * Picks a channel implementation and its effective capacity from a requested capacity, an overflow
 * strategy and an undelivered-element handler, after the defaults mask is applied. A SUSPEND
 * strategy yields a BufferedChannel, and any other strategy yields a ConflatedChannel, which the
 * return type requires to be a BufferedChannel subtype.
 */
package unnamed;

public abstract class ChannelFactory {
    // Bit 2 of the mask selects the default overflow strategy, bit 4 drops the undelivered-element handler.
    public static BufferedChannel createChannel(int capacity, BufferOverflow onBufferOverflow, UndeliveredHandler onUndeliveredElement, int defaultsMask) {
        BufferOverflow onBufferOverflow2 = (defaultsMask & 2) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow;
        UndeliveredHandler onUndeliveredElement2 = (defaultsMask & 4) != 0 ? null : onUndeliveredElement;
        // Under SUSPEND, capacity -2 takes its size from ChannelCompanion.BUFFERED; under another
        // strategy it becomes a one-slot ConflatedChannel.
        if (capacity == -2) {
            if (onBufferOverflow2 == BufferOverflow.SUSPEND) {
                Object companion = BufferedChannel.Companion;
                ChannelCompanion.INSTANCE.getClass();
                capacity = ChannelCompanion.BUFFERED;
                return new BufferedChannel(capacity, onUndeliveredElement2);
            }
            capacity = 1;
            return new ConflatedChannel(capacity, onBufferOverflow2, onUndeliveredElement2);
        } else if (capacity == -1) {
            if (onBufferOverflow2 == BufferOverflow.SUSPEND) {
                capacity = 1;
                onBufferOverflow2 = BufferOverflow.DROP_OLDEST;
                return new ConflatedChannel(capacity, onBufferOverflow2, onUndeliveredElement2);
            }
            PlatformDispatcher.throwIllegalArgumentMessage("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            return null;
        } else if (capacity == 0) {
            // Zero capacity suspends with no buffer; with another strategy a single slot is used
            // instead.
            if (onBufferOverflow2 == BufferOverflow.SUSPEND) {
                return new BufferedChannel(0, onUndeliveredElement2);
            }
            capacity = 1;
            return new ConflatedChannel(capacity, onBufferOverflow2, onUndeliveredElement2);
        } else if (capacity != Integer.MAX_VALUE) {
            if (onBufferOverflow2 == BufferOverflow.SUSPEND) {
                return new BufferedChannel(capacity, onUndeliveredElement2);
            }
            return new ConflatedChannel(capacity, onBufferOverflow2, onUndeliveredElement2);
        } else {
            return new BufferedChannel(Integer.MAX_VALUE, onUndeliveredElement2);
        }
    }
}
