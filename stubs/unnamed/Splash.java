// Stand-in for the ad library's splash: a plain view whose animation is a started/stopped flag.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Splash {
    public static class SplashView extends View {
        private boolean running;

        public SplashView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void start() {
            running = true;
        }

        public void stop() {
            running = false;
        }
    }
}
