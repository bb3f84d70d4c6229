/*
 * Stands in for Flutter's BinaryMessenger.BinaryReply: the answer to one message, null meaning
 * that no handler took it.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BinaryReply {
    void reply(ByteBuffer reply);
}
