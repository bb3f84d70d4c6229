/*
 * Stands in for a shrunk library interface (cn0) that is handed a buffer together with its codec.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface cn0 {
    void n(ByteBuffer byteBuffer, p70 codec);
}
