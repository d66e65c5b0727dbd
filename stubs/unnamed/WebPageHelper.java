// Stand-in for the promotion web page's tracking helper (an ad/analytics SDK's part): it opens the
// pages the web view hands over in the browser and otherwise records nothing.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class WebPageHelper {

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public static void onResume(Activity activity) {
    }

    public static void pause(Activity activity) {
    }

    public static void resume(Activity activity) {
    }

    public static void stop(Activity activity) {
    }

    public static void onFinish(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static boolean canGoBack(Activity activity) {
        return true;
    }

    public static void handleUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (RuntimeException e) {
            // no app opens this page
        }
    }
}
