/*
 * Stand-in for media3's DataSpec: what a data source is asked to open.
 */
package unnamed;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
