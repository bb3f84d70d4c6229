/*
 * Stand-in for media3's UdpDataSource.UdpDataSourceException.
 */
package unnamed;

public final class UdpDataSourceException extends DataReadException {
    public UdpDataSourceException(Throwable cause, int reason) {
        super(cause, reason);
    }
}
