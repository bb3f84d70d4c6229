/*
 * Stand-in for the InterruptedIOException that media3's loaders throw when a read is cancelled.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class InterruptedReadException extends InterruptedIOException {
    public InterruptedReadException() {
    }
}
