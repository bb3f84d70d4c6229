/*
 * Stand-in for media3's Presentation: frames leave at width x height. layout 0 fits the frame
 * inside with black bars, 1 fills and crops the overflow, 2 stretches. With shortSide the frame
 * keeps its shape and its shorter side becomes height (width is then -1); sides are kept even.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class ScaleFilter implements FrameFilter {
    public final int width;
    public final int height;
    public final int layout;
    public final boolean shortSide;

    public ScaleFilter(int width, int height, int layout, boolean shortSide) {
        this.width = width;
        this.height = height;
        this.layout = layout;
        this.shortSide = shortSide;
    }

    /** Presentation.createForWidthAndHeight. */
    public static ScaleFilter forSize(int width, int height, int layout) {
        return new ScaleFilter(width, height, layout, false);
    }

    @Override
    public Bitmap apply(Bitmap frame, long timeUs) {
        int inWidth = frame.getWidth();
        int inHeight = frame.getHeight();
        int outWidth = width;
        int outHeight = height;
        if (shortSide) {
            double factor = height / (double) Math.min(inWidth, inHeight);
            outWidth = Math.max(2, (int) Math.round(inWidth * factor / 2) * 2);
            outHeight = Math.max(2, (int) Math.round(inHeight * factor / 2) * 2);
        }
        if (outWidth == inWidth && outHeight == inHeight) {
            return frame;
        }
        if (layout == 2 || shortSide) {
            return Bitmap.createScaledBitmap(frame, outWidth, outHeight, true);
        }
        float scaleX = outWidth / (float) inWidth;
        float scaleY = outHeight / (float) inHeight;
        float scale = layout == 1 ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - inWidth * scale) / 2f, (outHeight - inHeight * scale) / 2f);
        Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        output.eraseColor(0xFF000000);
        new Canvas(output).drawBitmap(frame, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }
}
