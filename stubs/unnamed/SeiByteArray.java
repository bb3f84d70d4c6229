/*
 * Stands in for media3's ParsableByteArray: a holds the bytes, b is the read
 * position and c the limit; a() is the count of bytes left and J(limit) resets the array for
 * limit bytes, growing it when needed.
 */
package unnamed;

public class SeiByteArray {
    public byte[] a = new byte[0];
    public int b;
    public int c;

    public int a() {
        return c - b;
    }

    public void J(int limit) {
        if (a.length < limit) {
            a = new byte[limit];
        }
        b = 0;
        c = limit;
    }
}
