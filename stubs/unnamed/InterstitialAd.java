// Stand-in for the app's interstitial ad loader: never loads an ad, so show() and onFinish() show nothing.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    /** Built in field initializers, before the application has a base context: touches nothing. */
    public InterstitialAd(Context context, String placement) {
    }

    public void setKey(String key) {
    }

    public void load() {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity) {
    }

    public void onFinish(Activity activity) {
    }
}
