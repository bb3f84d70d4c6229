/*
 * Stand-in for a library loader that loads media from a uri once a posted load runs;
 * loadPending is set while such a load waits.
 */
package unnamed;

import android.net.Uri;

public abstract class MediaLoader {
    public boolean loadPending;

    public abstract void load(Uri uri);
}
