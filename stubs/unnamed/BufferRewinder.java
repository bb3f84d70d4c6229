/*
 * Stands in for a shrunk buffer helper: rewind sets a buffer back to its start, so that it can be
 * read again.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferRewinder {
    public static void rewind(ByteBuffer buffer) {
        buffer.position(0);
    }
}
