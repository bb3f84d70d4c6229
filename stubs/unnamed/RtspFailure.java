/*
 * Stand-in for media3's RtspPlaybackException: an RTSP session failed.
 */
package unnamed;

import java.io.IOException;

public class RtspFailure extends IOException {
    public RtspFailure(String message) {
        super(message);
    }

    public RtspFailure(Throwable cause) {
        super(cause);
    }
}
