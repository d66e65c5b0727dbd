/*
 * Thin wrappers that pass an activity, an optional category and a content Uri to
 * IntentSharer.share, along with the same fixed text arguments.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

public class ShareHelper {

    public static void share(Activity activity, Uri data) {
        // Passes null when no category is given.
        IntentSharer.share(activity, null, "share", "", data);
    }

    public static void share(Activity activity, String category, Uri data) {
        IntentSharer.share(activity, category, "share", "", data);
    }
}
