/*
 * Stand-in for media3's RtspSessionHeader: the session id (delegate) and its timeout in
 * milliseconds (offset).
 */
package unnamed;

public final class SessionInfo {
    public final Object delegate;
    public final long offset;

    public SessionInfo(Object delegate, long offset) {
        this.delegate = delegate;
        this.offset = offset;
    }
}
