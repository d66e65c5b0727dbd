package unnamed;

import android.app.Activity;
import android.net.Uri;

/**
 * This only forwards to ShareHelper and adds no checks of its own.
 */
public class ImageShareHelper {

    // A generic send: the same as ShareHelper.share(activity, uri).
    public static void shareImage(Activity activity, Uri uri) {
        ShareHelper.share(activity, uri);
    }
}
