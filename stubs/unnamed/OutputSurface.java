/*
 * Stands in for CameraX's DeferrableSurface: a surface that a capture request writes to.
 */
package unnamed;

import android.view.Surface;

public class OutputSurface {
    public final Surface surface;

    public OutputSurface(Surface surface) {
        this.surface = surface;
    }
}
