/*
 * encodeJpeg's work: RGBA pixels (four bytes each, row after row) made into a bitmap and encoded
 * as JPEG at quality (0 to 1).
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public final class JpegEncodeTask implements Callback {
    public final MediaGalleryPlugin plugin;
    public final byte[] rgba;
    public final int width;
    public final int height;
    public final double quality;

    public JpegEncodeTask(MediaGalleryPlugin plugin, byte[] rgba, int width, int height, double quality) {
        this.plugin = plugin;
        this.rgba = rgba;
        this.width = width;
        this.height = height;
        this.quality = quality;
    }

    @Override
    public Object call() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            // An ARGB_8888 bitmap keeps its pixels as R, G, B, A bytes, the order Dart sends.
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba));
            return MediaGalleryPlugin.encodeJpeg(bitmap, quality);
        } finally {
            bitmap.recycle();
        }
    }
}
