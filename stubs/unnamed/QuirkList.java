/*
 * Stand-in for CameraX's Quirks: the quirks that apply, looked up by class.
 */
package unnamed;

import androidx.camera.core.impl.Quirk;

import java.util.ArrayList;
import java.util.List;

public final class QuirkList {
    public final List<Quirk> quirks;

    public QuirkList() {
        this.quirks = new ArrayList<>();
    }

    /** The quirk of that class, or null. */
    public Quirk get(Class type) {
        for (Quirk quirk : quirks) {
            if (quirk.getClass() == type) {
                return quirk;
            }
        }
        return null;
    }

    public boolean contains(Class type) {
        return get(type) != null;
    }
}
