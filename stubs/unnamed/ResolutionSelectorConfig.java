/*
 * Stands in for CameraX's ResolutionStrategy: a bound size and the fallback rule (3: the closest
 * size that is lower, else higher).
 */
package unnamed;

import android.util.Size;

public final class ResolutionSelectorConfig {
    public final int fallbackRule;
    public final Size boundSize;

    public ResolutionSelectorConfig(int fallbackRule, Size boundSize) {
        this.fallbackRule = fallbackRule;
        this.boundSize = boundSize;
    }
}
