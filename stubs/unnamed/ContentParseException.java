/*
 * Stand-in for media3's ContentDataSource.ContentDataSourceException: a data-source read failure.
 */
package unnamed;

public final class ContentParseException extends DataReadException {
    public ContentParseException(Throwable cause, int reason) {
        super(cause, reason);
    }
}
