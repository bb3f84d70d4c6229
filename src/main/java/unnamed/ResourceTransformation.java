/*
 * Cache-keyed step that maps a held resource to a new one for a target width and height.
 */
package unnamed;

import android.content.Context;

public interface ResourceTransformation extends CacheKey {
    HeldResource transform(Context context, HeldResource resource, int width, int height);
}
