/*
 * Immutable record pairing a ByteBuffer with a length and a timestamp; the constructor takes the
 * timestamp first.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferEntry {
    public final ByteBuffer buffer;
    public final int length;
    public final long timestamp;

    public BufferEntry(long timestamp, ByteBuffer buffer, int length) {
        this.buffer = buffer;
        this.length = length;
        this.timestamp = timestamp;
    }
}
