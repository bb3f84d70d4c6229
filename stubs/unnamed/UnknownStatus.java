/*
 * Stand-in for media3's answer to an RTSP status code that has no reason phrase: it is refused.
 */
package unnamed;

public final class UnknownStatus {
    private UnknownStatus() {
    }

    public static void signal() {
        throw new IllegalArgumentException();
    }
}
