/*
 * Stands in for CameraX's ResolutionSelector: how a use case picks its size from the ones the
 * camera offers.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public final class ResolutionSelectorBuilder {
    public final SizeStrategy strategy;
    public final ResolutionSelectorConfig config;

    public ResolutionSelectorBuilder(SizeStrategy strategy, ResolutionSelectorConfig config) {
        this.strategy = strategy;
        this.config = config;
    }

    /**
     * The bound size when the camera lists none, else the largest size not above it (by pixel
     * count), else the smallest above it.
     */
    public Size select(List<Size> offered) {
        Size bound = config.boundSize;
        if (offered == null || offered.isEmpty()) {
            return bound;
        }
        long limit = (long) bound.getWidth() * bound.getHeight();
        Size below = null;
        Size above = null;
        for (Size size : offered) {
            long area = (long) size.getWidth() * size.getHeight();
            if (area <= limit) {
                if (below == null || area > (long) below.getWidth() * below.getHeight()) {
                    below = size;
                }
            } else if (above == null || area < (long) above.getWidth() * above.getHeight()) {
                above = size;
            }
        }
        return below != null ? below : above;
    }
}
