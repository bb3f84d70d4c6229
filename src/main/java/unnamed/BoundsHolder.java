/*
 * Groups a Rect, a Span and an Extent in final fields that are set once by the constructor.
 */
package unnamed;

import android.graphics.Rect;

public final class BoundsHolder {
    public final Rect bounds;
    public final Span first;
    public final Extent second;

    public BoundsHolder(Rect rect, Span span, Extent extent) {
        this.bounds = rect;
        this.first = span;
        this.second = extent;
    }
}
