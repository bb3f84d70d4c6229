/*
 * Stands in for AppCompat's DrawableUtils.parseTintMode: the PorterDuff mode that a tintMode
 * attribute value names, or null for a value that names none.
 */
package unnamed;

import android.graphics.PorterDuff;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static PorterDuff.Mode parseTintMode(int value) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return null;
        }
    }
}
