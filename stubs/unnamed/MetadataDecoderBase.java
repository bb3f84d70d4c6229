/*
 * Stand-in for media3's SimpleMetadataDecoder: decodes a buffer's bytes, which start at position
 * 0 of a heap ByteBuffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class MetadataDecoderBase {
    public final MetadataList decode(MetadataBuffer inputBuffer) {
        ByteBuffer buffer = inputBuffer.data;
        Checks.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
        return decode(inputBuffer, buffer);
    }

    public abstract MetadataList decode(MetadataBuffer inputBuffer, ByteBuffer buffer);
}
