// Stand-in for the ad library's splash: a plain view whose animation never runs.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Splash {
    public static class SplashView extends View {
        public SplashView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void start() {
        }

        public void stop() {
        }
    }
}
