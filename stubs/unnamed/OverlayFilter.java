/*
 * Stand-in for media3's OverlayEffect: draws its overlays, in order, over each frame.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

/**
 * Stretches each overlay over the whole frame, while media3 places overlays by their settings.
 */
public final class OverlayFilter implements FrameFilter {
    public final List overlays;

    public OverlayFilter(List overlays) {
        this.overlays = overlays;
    }

    @Override
    public Bitmap apply(Bitmap frame, long timeUs) {
        Bitmap output = frame.isMutable() ? frame : frame.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(output);
        Rect bounds = new Rect(0, 0, output.getWidth(), output.getHeight());
        for (Object overlay : overlays) {
            canvas.drawBitmap(((StaticOverlay) overlay).bitmap, null, bounds, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return output;
    }
}
