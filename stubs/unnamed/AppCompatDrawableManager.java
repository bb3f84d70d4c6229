/*
 * Stands in for AppCompat's AppCompatDrawableManager: the shared instance (c, made by b()), the
 * default tint mode (b), the tint lists it knows for drawable resources (a), and c(...), which
 * tints a drawable for a view's drawable state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

public final class AppCompatDrawableManager {
    public static final PorterDuff.Mode b = PorterDuff.Mode.SRC_IN;
    public static AppCompatDrawableManager c;

    public final Tints a = new Tints();

    /** Makes the shared instance. */
    public static synchronized void b() {
        if (c == null) {
            c = new AppCompatDrawableManager();
        }
    }

    /** Tints drawable with tint for state, or clears its tint when tint sets neither list nor mode. */
    public static void c(Drawable drawable, TintInfo tint, int[] state) {
        if (!tint.c && !tint.b) {
            drawable.clearColorFilter();
            return;
        }
        ColorStateList list = tint.c ? tint.d : null;
        PorterDuff.Mode mode = tint.b ? tint.e : b;
        drawable.setColorFilter(list == null || mode == null ? null
                : new PorterDuffColorFilter(list.getColorForState(state, Color.TRANSPARENT), mode));
    }

    /** Stands in for AppCompat's ResourceManagerInternal: the tint lists of drawable resources. */
    public static final class Tints {
        private final SparseArray<ColorStateList> lists = new SparseArray<>();

        /** The tint list of drawable resource id, or null when it has none. */
        public synchronized ColorStateList g(Context context, int id) {
            return lists.get(id);
        }
    }
}
