/*
 * Stand-in for media3's MediaItem.RequestMetadata; EMPTY is the one with nothing set.
 */
package unnamed;

public final class RequestInfo {
    public static final RequestInfo EMPTY = new RequestInfo();

    private RequestInfo() {
    }
}
