/*
 * Stand-in for media3's RtspUdpUnsupportedTransportException: the server refused the transport,
 * which can be retried over another one.
 */
package unnamed;

public final class RtspNonFatalFailure extends RtspFailure {
    public RtspNonFatalFailure(String message) {
        super(message);
    }
}
