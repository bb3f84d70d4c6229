/*
 * Stops a share's copy when less than 64 MiB would stay free.
 */
package unnamed;

import java.io.IOException;

public final class OutOfSpaceException extends IOException {
    public OutOfSpaceException() {
        super("No space left for the share");
    }
}
