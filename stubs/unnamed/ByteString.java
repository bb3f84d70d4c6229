/*
 * Stands in for com.google.protobuf.ByteString, an immutable run of bytes; the messages use only
 * EMPTY, the default of a bytes field.
 */
package unnamed;

public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }
}
