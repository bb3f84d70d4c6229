/*
 * Stand-in for media3's AssetDataSource.AssetDataSourceException: a data-source read failure.
 */
package unnamed;

public final class AssetReadException extends DataReadException {
    public AssetReadException(Throwable cause, int reason) {
        super(cause, reason);
    }
}
