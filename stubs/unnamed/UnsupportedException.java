/*
 * Stand-in for media3's UnrecognizedInputFormatException: no extractor reads the input.
 */
package unnamed;

import java.io.IOException;

public final class UnsupportedException extends IOException {
    public UnsupportedException(String message) {
        super(message);
    }
}
