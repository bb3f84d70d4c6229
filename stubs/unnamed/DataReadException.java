/*
 * Stand-in for media3's DataSourceException: an I/O failure while reading from a data source,
 * with the player's error code for it.
 */
package unnamed;

import java.io.IOException;

public class DataReadException extends IOException {
    public final int reason;

    public DataReadException(Throwable cause, int reason) {
        super(cause);
        this.reason = reason;
    }

    public DataReadException(String message, int reason) {
        super(message);
        this.reason = reason;
    }
}
