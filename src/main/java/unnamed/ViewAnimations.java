/*
 * Fades a view in from transparent to opaque over 300 ms; it is made VISIBLE first so that there
 * is something on screen to animate.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

/** Small view animations. */
public class ViewAnimations {
    public static void fadeIn(View view) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
