/*
 * Stand-in for Glide's DefaultImageHeaderParser.Reader.EndOfFileException: the header ended early.
 */
package unnamed;

import java.io.IOException;

public final class EndOfBufferException extends IOException {
    public EndOfBufferException() {
        super("Unexpectedly reached end of a file");
    }
}
