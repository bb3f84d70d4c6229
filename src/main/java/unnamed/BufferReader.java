/*
 * Turns the contents of a ByteBuffer into DecodedData.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads a value from a {@link ByteBuffer}.
 */
public interface BufferReader {
    DecodedData read(ByteBuffer buffer);
}
