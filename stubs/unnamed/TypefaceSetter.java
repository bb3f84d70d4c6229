/*
 * Stand-in for AppCompat's posted setTypeface.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TypefaceSetter implements Runnable {
    public final TextView textView;
    public final Typeface typeface;
    public final int style;

    public TypefaceSetter(TextView textView, Typeface typeface, int style) {
        this.textView = textView;
        this.typeface = typeface;
        this.style = style;
    }

    @Override
    public void run() {
        textView.setTypeface(typeface, style);
    }
}
