/*
 * Stand-in for androidx.core's ViewCompat under its shrunk name: a is the View field it looks up
 * by reflection, null where the platform lacks it.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Field;

public final class mh3 {
    public static Field a;

    static {
        try {
            a = View.class.getDeclaredField("mAccessibilityDelegate");
            a.setAccessible(true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            a = null;
        }
    }

    private mh3() {
    }
}
