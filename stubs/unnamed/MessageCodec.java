/*
 * Stands in for Flutter's MessageCodec: turns the messages of a basic channel into bytes and back.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    /**
     * The message as a buffer whose position is its length; null for a null message.
     */
    ByteBuffer encodeMessage(T message);

    /**
     * Reads a message from the buffer's position to its limit; null for a null buffer.
     */
    T decodeMessage(ByteBuffer message);
}
