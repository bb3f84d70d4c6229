/*
 * Stand-in for media3's Effect: one step that a video frame goes through on its way to the encoder.
 * apply gets the frame and its time and gives the frame to pass on, or null to drop it.
 */
package unnamed;

import android.graphics.Bitmap;

public interface FrameFilter {
    Bitmap apply(Bitmap frame, long timeUs);
}
