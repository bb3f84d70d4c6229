/*
 * Stand-in for media3's DataSourceUtil.closeQuietly.
 */
package unnamed;

public final class IoUtils {
    private IoUtils() {
    }

    /** Closes source, ignoring a failure to close. */
    public static void closeQuietly(DataSource source) {
        try {
            if (source != null) {
                source.close();
            }
        } catch (DataReadException e) {
            // Ignored: the data was already read or abandoned.
        }
    }
}
