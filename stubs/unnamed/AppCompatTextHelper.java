/*
 * Stand-in for AppCompat's AppCompatTextHelper: asyncFontPending is set while a font is being
 * fetched, fontTypeface is the fetched typeface and style the text style to apply it with.
 */
package unnamed;

import android.graphics.Typeface;

public final class AppCompatTextHelper {
    public boolean asyncFontPending;
    public Typeface fontTypeface;
    public int style;
}
