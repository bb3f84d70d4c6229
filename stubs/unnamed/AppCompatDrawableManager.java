/*
 * Stands in for AppCompat's AppCompatDrawableManager: the shared INSTANCE (made by preload()), the
 * default tint mode (DEFAULT_MODE), the tint lists it knows for drawable resources
 * (resourceManager), and tintDrawable, which tints a drawable for a view's drawable state.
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
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;
    public static AppCompatDrawableManager INSTANCE;

    public final Tints resourceManager = new Tints();

    /** Makes the shared instance. */
    public static synchronized void preload() {
        if (INSTANCE == null) {
            INSTANCE = new AppCompatDrawableManager();
        }
    }

    /** Tints drawable with tint for state, or clears its tint when tint sets neither list nor mode. */
    public static void tintDrawable(Drawable drawable, TintInfo tint, int[] state) {
        if (!tint.hasTintList && !tint.hasTintMode) {
            drawable.clearColorFilter();
            return;
        }
        ColorStateList list = tint.hasTintList ? tint.tintList : null;
        PorterDuff.Mode mode = tint.hasTintMode ? tint.tintMode : DEFAULT_MODE;
        drawable.setColorFilter(list == null || mode == null ? null
                : new PorterDuffColorFilter(list.getColorForState(state, Color.TRANSPARENT), mode));
    }

    /** Stands in for AppCompat's ResourceManagerInternal: the tint lists of drawable resources. */
    public static final class Tints {
        private final SparseArray<ColorStateList> lists = new SparseArray<>();

        /** The tint list of drawable resource id, or null when it has none. */
        public synchronized ColorStateList getTintList(Context context, int id) {
            return lists.get(id);
        }
    }
}
