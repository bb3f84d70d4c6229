/*
 * Stands in for AppCompat's TintInfo: a tint list (d, set when c) and a tint mode (e, set when b)
 * for a drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class TintInfo {
    public boolean b;
    public boolean c;
    public ColorStateList d;
    public PorterDuff.Mode e;
}
