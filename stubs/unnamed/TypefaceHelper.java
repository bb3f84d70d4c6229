/*
 * Stand-in for AppCompat's Typeface helper: create makes a typeface at a weight.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceHelper {
    private TypefaceHelper() {
    }

    public static Typeface create(Typeface typeface, int weight, boolean italic) {
        return Typeface.create(typeface, weight, italic);
    }
}
