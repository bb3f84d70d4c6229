/*
 * Stands in for media3's ParsableByteArray: data holds the bytes, position is the read position and
 * limit the limit; bytesLeft() is the count of bytes left and reset(limit) resets the array for
 * limit bytes, growing it when needed.
 */
package unnamed;

public class SeiByteArray {
    public byte[] data = new byte[0];
    public int position;
    public int limit;

    public int bytesLeft() {
        return limit - position;
    }

    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        position = 0;
        limit = limit;
    }
}
