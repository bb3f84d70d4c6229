/*
 * Stands in for kotlinx.coroutines.channels.ConflatedBufferedChannel: a buffered channel that,
 * when full, drops its oldest or the new element instead of waiting.
 */
package unnamed;

public final class ConflatedChannel extends BufferedChannel {
    public final BufferOverflow onBufferOverflow;

    public ConflatedChannel(int capacity, BufferOverflow onBufferOverflow, UndeliveredHandler onUndeliveredElement) {
        super(capacity, onUndeliveredElement);
        if (onBufferOverflow == BufferOverflow.SUSPEND) {
            throw new IllegalArgumentException("a conflated channel drops elements instead of waiting");
        }
        if (capacity < 1) {
            throw new IllegalArgumentException("capacity must be at least 1: " + capacity);
        }
        this.onBufferOverflow = onBufferOverflow;
    }
}
