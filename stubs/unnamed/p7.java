/*
 * Stand-in for AppCompat's posted setTypeface under its shrunk name.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

public final class p7 implements Runnable {
    public final TextView textView;
    public final Typeface typeface;
    public final int style;

    public p7(TextView textView, Typeface typeface, int style) {
        this.textView = textView;
        this.typeface = typeface;
        this.style = style;
    }

    @Override
    public void run() {
        textView.setTypeface(typeface, style);
    }
}
