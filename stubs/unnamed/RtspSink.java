/*
 * Stand-in for media3's RtspClient.SessionInfoListener: hears that the session could not be
 * described.
 */
package unnamed;

public interface RtspSink {
    void onError(String message, Throwable cause);
}
