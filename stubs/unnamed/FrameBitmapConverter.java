/*
 * Stands in for the mobile scanner's frame-to-bitmap helper. toBitmap turns a YUV frame into a grey
 * ARGB bitmap from its luma plane.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public final class FrameBitmapConverter {
    private FrameBitmapConverter() {}

    public static Bitmap toBitmap(ImageProxy proxy) {
        Image image = proxy.imageSource.getImage();
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane luma = image.getPlanes()[0];
        ByteBuffer buffer = luma.getBuffer();
        int rowStride = luma.getRowStride();
        int pixelStride = luma.getPixelStride();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int value = buffer.get(y * rowStride + x * pixelStride) & 0xff;
                pixels[y * width + x] = 0xff000000 | value << 16 | value << 8 | value;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
