/*
 * Stands in for a library listener told of a loaded bitmap and where it is to be shown.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmap(Bitmap bitmap, DisplayTarget target);
}
