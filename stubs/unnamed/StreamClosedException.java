/*
 * Stand-in for media3's DataSourceInputStream closed-stream failure: a data-source read failure.
 */
package unnamed;

public final class StreamClosedException extends DataReadException {
    public StreamClosedException(Throwable cause, int reason) {
        super(cause, reason);
    }
}
