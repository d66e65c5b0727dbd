package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class DrawableManager {
    private static final DrawableManager INSTANCE = new DrawableManager();

    public static DrawableManager get() {
        return INSTANCE;
    }

    /**
     * The built-in tint of a drawable resource. Only the support library's own drawables have one,
     * and this app carries none of them.
     */
    public ColorStateList getTintList(Context context, int resId) {
        return null;
    }

    /** Tints with the info's list (SRC_IN unless a mode is set), or clears the tint. */
    static void tintDrawable(Drawable drawable, TintInfo tint, int[] state) {
        // A tint list or a tint mode alone still sets a filter; the filter is cleared only when
        // neither is set.
        if (tint.hasTintList || tint.hasTintMode) {
            PorterDuff.Mode mode = tint.hasTintMode ? tint.tintMode : PorterDuff.Mode.SRC_IN;
            // A mode without a usable list sets a null filter, which removes the tint. States the
            // list does not cover get colour 0.
            drawable.setColorFilter(tint.hasTintList && tint.tintList != null
                    ? new PorterDuffColorFilter(tint.tintList.getColorForState(state, 0), mode) : null);
        } else {
            drawable.clearColorFilter();
        }
    }
}
