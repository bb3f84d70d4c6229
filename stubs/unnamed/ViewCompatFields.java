/*
 * Stand-in for androidx.core's ViewCompat: accessibilityDelegateField is the View field it looks up
 * by reflection, null where the platform lacks it.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Field;

public final class ViewCompatFields {
    public static Field accessibilityDelegateField;

    static {
        try {
            accessibilityDelegateField = View.class.getDeclaredField("mAccessibilityDelegate");
            accessibilityDelegateField.setAccessible(true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            accessibilityDelegateField = null;
        }
    }

    private ViewCompatFields() {
    }
}
