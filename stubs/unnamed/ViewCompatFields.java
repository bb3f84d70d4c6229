/*
 * Stand-in for androidx.core's ViewCompat: a is the View field it looks up
 * by reflection, null where the platform lacks it.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Field;

public final class ViewCompatFields {
    public static Field a;

    static {
        try {
            a = View.class.getDeclaredField("mAccessibilityDelegate");
            a.setAccessible(true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            a = null;
        }
    }

    private ViewCompatFields() {
    }
}
