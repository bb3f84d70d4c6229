/*
 * Stand-in for media3's BitmapOverlay made by createStaticBitmapOverlay: one picture laid over
 * every frame, stretched to the frame.
 */
package unnamed;

import android.graphics.Bitmap;

public final class StaticOverlay {
    public final Bitmap bitmap;

    public StaticOverlay(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
