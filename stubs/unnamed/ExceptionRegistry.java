/*
 * Stand-in for media3 RTSP's session error path: head is the listener that hears a session's
 * failure first.
 */
package unnamed;

public final class ExceptionRegistry {
    public volatile ErrorListener head;

    public interface ErrorListener {
        void error(Throwable error);
    }
}
