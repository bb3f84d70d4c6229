/*
 * Stand-in for media3's FrameDropEffect: keeps at most 30 frames a second, dropping a frame that
 * comes sooner than a thirtieth of a second after the last one kept.
 */
package unnamed;

import android.graphics.Bitmap;

public final class FrameRateFilter implements FrameFilter {
    public final float targetFrameRate = 30f;
    /** Time of the last frame kept; a frame earlier than it starts a new export. */
    private long lastKeptUs = -1L;

    @Override
    public Bitmap apply(Bitmap frame, long timeUs) {
        long interval = (long) (1_000_000L / targetFrameRate);
        // A small allowance keeps 30 fps sources whole despite rounded timestamps.
        if (lastKeptUs >= 0L && timeUs >= lastKeptUs && timeUs - lastKeptUs < interval - 1000L) {
            return null;
        }
        lastKeptUs = timeUs;
        return frame;
    }
}
