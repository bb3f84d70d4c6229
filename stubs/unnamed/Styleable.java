/*
 * Stands in for AppCompat's R.styleable: ViewBackgroundHelper is the background, background tint
 * and background tint mode attributes, in that order.
 */
package unnamed;

public final class Styleable {
    public static final int[] ViewBackgroundHelper = {android.R.attr.background, android.R.attr.backgroundTint,
            android.R.attr.backgroundTintMode};

    private Styleable() {
    }
}
