/*
 * Stand-in for media3's FileDataSource.FileDataSourceException for a file that cannot be read: a data-source read failure.
 */
package unnamed;

public final class UnsupportedFormatException extends DataReadException {
    public UnsupportedFormatException(Throwable cause, int reason) {
        super(cause, reason);
    }
}
