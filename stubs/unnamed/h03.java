/*
 * Stands in for a shrunk buffer helper (h03): c sets a buffer back to its start, so that it can be
 * read again.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class h03 {
    public static void c(ByteBuffer buffer) {
        buffer.position(0);
    }
}
