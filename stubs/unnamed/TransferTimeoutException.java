/*
 * Stand-in for media3's HttpDataSource.HttpDataSourceException for a timed-out transfer: a data-source read failure.
 */
package unnamed;

public final class TransferTimeoutException extends DataReadException {
    public TransferTimeoutException(Throwable cause, int reason) {
        super(cause, reason);
    }
}
