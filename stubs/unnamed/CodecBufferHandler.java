/*
 * Stands in for a shrunk library interface that is handed a buffer together with its codec.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface CodecBufferHandler {
    void n(ByteBuffer byteBuffer, BufferCodec codec);
}
