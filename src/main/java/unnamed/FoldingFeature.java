/*
 * Immutable description of a fold in a window that holds bounds, hardware type and state, with the
 * bounds checked on construction. Equality compares all three fields and requires exactly the same
 * class.
 */
package unnamed;

import androidx.window.core.Bounds;
import androidx.window.layout.FoldingFeature.State;
import androidx.window.layout.HardwareFoldingFeature;

public final class FoldingFeature {
    public final Bounds bounds;
    public final HardwareFoldingFeature.Type type;
    public final State state;

    public FoldingFeature(Bounds bounds, HardwareFoldingFeature.Type type, State state) {
        this.bounds = bounds; this.type = type; this.state = state;
        // Rejected only when width and height are both zero, so a 0-wide, 800-tall line is
        // allowed.
        if (bounds.getRight() - bounds.getLeft() == 0 && bounds.getBottom() - bounds.getTop() == 0) {
            PlatformDispatcher.throwIllegalArgumentMessage("Bounds must be non zero");
            throw null;
        }
        // Either edge may be at zero: left 0 with top 300 passes, while left 500 with top 20
        // throws.
        if (!(bounds.getLeft() == 0 || bounds.getTop() == 0)) {
            PlatformDispatcher.throwIllegalArgumentMessage("Bounding rectangle must start at the top or left window edge" +
            " for folding features");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        Class c = o != null ? o.getClass() : null;
        if (!FoldingFeature.class.equals(c)) return false;
        FoldingFeature that = (FoldingFeature) o;
        if (!(bounds.equals(that.bounds))) return false;
        if (type != that.type) return false;
        return state == that.state;
    }

    @Override
    public final int hashCode() {
        // Combines the same three fields that equals compares, so equal features hash alike.
        int result = bounds.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + state.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return FoldingFeature.class.getSimpleName() + " { " + bounds + ", type=" + type + ", state="
                + state + " }";
    }
}
