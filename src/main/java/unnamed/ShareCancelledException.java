/*
 * Stops a share's copy loop once Dart has cancelled the share.
 */
package unnamed;

import java.io.IOException;

public final class ShareCancelledException extends IOException {
    public ShareCancelledException() {
        super("share cancelled");
    }
}
