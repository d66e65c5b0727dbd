// Stand-in for the ad library's action offer: launches nothing.
package unnamed;

import android.app.Activity;

public class ActionLauncher {
    public static void launch(Activity activity, int requestCode) {
    }

    public static void cancel() {
    }
}
