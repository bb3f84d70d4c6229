/*
 * Stands in for AppCompat's TintInfo: a tint list (set when hasTintList) and a tint mode (set when
 * hasTintMode) for a drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class TintInfo {
    public boolean hasTintMode;
    public boolean hasTintList;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
}
