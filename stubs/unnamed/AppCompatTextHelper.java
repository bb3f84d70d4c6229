/*
 * Stand-in for AppCompat's AppCompatTextHelper: m is set while a font is
 * being fetched, l is the fetched typeface and j the text style to apply it with.
 */
package unnamed;

import android.graphics.Typeface;

public final class AppCompatTextHelper {
    public boolean m;
    public Typeface l;
    public int j;
}
