/*
 * Stand-in for Glide's DefaultImageHeaderParser.Reader: reads an image header.
 */
package unnamed;

public interface HeaderReader {
    int readUnsignedShort() throws EndOfBufferException;

    short readUnsignedByte() throws EndOfBufferException;

    /** Reads up to length bytes into bytes; -1 when none are left. */
    int readBytes(int length, byte[] bytes);

    long skip(long total);
}
