/*
 * Stand-in for media3's DataSource: opens a DataSpec and reads its bytes.
 */
package unnamed;

import android.net.Uri;

public interface DataSource {
    /** Opens the data; returns its length, or -1 when unknown. */
    long open(DataSpec dataSpec) throws DataReadException;

    /** Reads up to length bytes, or returns -1 at the end of the data. */
    int read(byte[] buffer, int offset, int length) throws DataReadException;

    /** The opened uri, or null when closed. */
    Uri getUri();

    void close() throws DataReadException;
}
