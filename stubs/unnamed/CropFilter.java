/*
 * Stand-in for media3's Crop: keeps the part of the frame between left and right and between
 * bottom and top, in normalized device coordinates (-1 to 1, y up), at its own pixel size.
 */
package unnamed;

import android.graphics.Bitmap;

public final class CropFilter implements FrameFilter {
    public final float left;
    public final float right;
    public final float bottom;
    public final float top;

    public CropFilter(float left, float right, float bottom, float top) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
    }

    @Override
    public Bitmap apply(Bitmap frame, long timeUs) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int x = Math.round((left + 1f) / 2f * width);
        int y = Math.round((1f - top) / 2f * height);
        int cropWidth = Math.max(1, Math.min(width - x, Math.round((right - left) / 2f * width)));
        int cropHeight = Math.max(1, Math.min(height - y, Math.round((top - bottom) / 2f * height)));
        if (x == 0 && y == 0 && cropWidth == width && cropHeight == height) {
            return frame;
        }
        return Bitmap.createBitmap(frame, x, y, cropWidth, cropHeight);
    }
}
