/*
 * Appends byte ranges into a growable buffer while enabled, tracking the used length; append
 * dereferences buffer, so it must be allocated before enabled is set.
 */
package unnamed;

import java.util.Arrays;

public final class ByteAccumulator {
    public static final byte[] START_CODE = new byte[]{0, 0, 1};
    public boolean enabled;
    public int capacityHint;
    public byte[] buffer;
    public int length;
    public int startOffset;

    public final void append(byte[] data, int offset, int limit) {
        if (this.enabled) {
            int incoming = limit - offset;
            // A buffer that is too small grows to twice the needed size: length 100 plus 60
            // incoming into a 128-byte buffer becomes 320 bytes.
            if (this.buffer.length < this.length + incoming) {
                this.buffer = Arrays.copyOf(this.buffer,
                        (this.length + incoming) * 2);
            }
            System.arraycopy(data, offset, this.buffer, this.length, incoming);
            this.length += incoming;
        }
    }
}
