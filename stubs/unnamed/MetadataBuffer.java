/*
 * Stand-in for media3's MetadataInputBuffer: the raw bytes of one metadata sample.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class MetadataBuffer {
    public ByteBuffer data;
    public long timeUs;
}
