// Stand-in for the app's interstitial ad loader: never loads an ad, so show() and onFinish() show nothing.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private final String placement;
    private String key;

    /** Built in field initializers, before the application has a base context: only stores. */
    public InterstitialAd(Context context, String placement) {
        this.context = context;
        this.placement = placement;
    }

    public void setKey(String key) {
        this.key = key;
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
