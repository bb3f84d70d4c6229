/*
 * Stands in for the mobile scanner's image inverter: invertColors returns a new bitmap with every
 * colour inverted, so light-on-dark codes scan like dark-on-light ones.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapInverter {
    private BitmapInverter() {}

    public static Bitmap invertColors(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixels[i] & 0xff000000 | ~pixels[i] & 0x00ffffff;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
