/*
 * Stand-in for AppCompat's Typeface helper under its shrunk name: a typeface at a weight.
 */
package unnamed;

import android.graphics.Typeface;

public final class t7 {
    private t7() {
    }

    public static Typeface a(Typeface typeface, int weight, boolean italic) {
        return Typeface.create(typeface, weight, italic);
    }
}
