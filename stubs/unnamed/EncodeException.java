/*
 * Stands in for ZXing's WriterException: a text that cannot be encoded.
 */
package unnamed;

public final class EncodeException extends Exception {
    public EncodeException(String message) {
        super(message);
    }
}
