/*
 * Static helpers that forward each call straight to the matching View method, with no version
 * checks and no fallbacks, so callers get exactly the platform's own behaviour.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;

/** The View calls the library copies make through a compat layer, made directly on View. */
public final class ViewCompatHelper {
    /**
     * Runs the action on the view's UI thread at the next animation frame.
     */
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    /**
     * Like postOnAnimation, but the action runs at an animation frame only after delayMillis have
     * passed.
     */
    public static void postOnAnimationDelayed(View view, Runnable action, long delayMillis) {
        view.postOnAnimationDelayed(action, delayMillis);
    }

    public static ColorStateList getBackgroundTintList(View view) {
        return view.getBackgroundTintList();
    }

    public static void setBackgroundTintList(View view, ColorStateList tint) {
        view.setBackgroundTintList(tint);
    }

    public static PorterDuff.Mode getBackgroundTintMode(View view) {
        return view.getBackgroundTintMode();
    }

    public static void setBackgroundTintMode(View view, PorterDuff.Mode mode) {
        view.setBackgroundTintMode(mode);
    }

    /**
     * Returns the resolved direction, View.LAYOUT_DIRECTION_LTR or LAYOUT_DIRECTION_RTL.
     */
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
