/*
 * Stand-in for the EOFException that media3's extractor inputs throw when the input ends before a
 * read that may not stop early.
 */
package unnamed;

import java.io.EOFException;

public final class EndOfStreamException extends EOFException {
    public EndOfStreamException() {
    }
}
