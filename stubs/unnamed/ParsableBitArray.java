/*
 * Stand-in for media3's ParsableBitArray: reads a byte array bit by bit, most significant first.
 */
package unnamed;

public final class ParsableBitArray {
    public final byte[] data;
    public final int byteLimit;
    private int bitOffset;

    public ParsableBitArray(int limit, byte[] data) {
        this.byteLimit = limit;
        this.data = data;
    }

    public void setPosition(int bitPosition) {
        this.bitOffset = bitPosition;
    }

    public void skipBits(int count) {
        bitOffset += count;
    }

    /** Reads count bits (up to 32) as an unsigned value. */
    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = data[bitOffset >> 3] >> (7 - (bitOffset & 7)) & 1;
            value = value << 1 | bit;
            bitOffset++;
        }
        return value;
    }
}
