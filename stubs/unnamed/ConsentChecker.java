// Stand-in for the ad-consent SDK: asks nothing, shows nothing.
package unnamed;

import android.app.Activity;

public class ConsentChecker {
    public static void init() {
    }

    public static void check(Activity activity) {
    }
}
