/*
 * Stand-in for media3's RTSP constants: the protocol version and the Range text of a start time.
 */
package unnamed;

import java.util.Locale;

public final class RtspMethods {
    public static final String VERSION = "RTSP/1.0";

    private RtspMethods() {
    }

    /** "npt=1.500-" for 1500 ms. */
    public static String formatRange(long startMs) {
        return String.format(Locale.US, "npt=%.3f-", startMs / 1000.0);
    }
}
