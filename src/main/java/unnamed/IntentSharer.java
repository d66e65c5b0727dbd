/*
 * Shares a picture through one static method that prepares a single send intent and reuses it for
 * the fallback.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class IntentSharer {

    /**
     * Sends the picture (image/*, EXTRA_STREAM) to the named package when it is installed,
     * else through the system chooser titled with title.
     */
    public static void share(Activity activity, String packageName, String title, String text, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // A null or empty text adds no EXTRA_TEXT, so only the picture is sent.
        if (text != null && text.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Lets the receiving app read the content URI; without it the target could not open the
        // picture.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (PackageUtils.isPackageInstalled(activity, packageName)) {
            intent.setPackage(packageName);
            try {
                activity.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // Clears the target package so the chooser below offers every matching app
                // instead.
                intent.setPackage(null);
            }
        }
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
