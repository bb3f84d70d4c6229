/*
 * A "current" location call waiting in LocationPlugin.pendingRequests: whether it wants a high
 * accuracy fix, and how old, in milliseconds, a fix may be to answer it.
 */
package unnamed;

public final class PendingLocationRequest {
    public final RestorationResultHandler result;
    public final boolean highAccuracy;
    public final long maxAgeMillis;

    public PendingLocationRequest(RestorationResultHandler result, boolean highAccuracy, long maxAgeMillis) {
        this.result = result;
        this.highAccuracy = highAccuracy;
        this.maxAgeMillis = maxAgeMillis;
    }
}
