// Stand-in for the app's ad banner loader: never loads a banner into its frame.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class AdBannerLoader {
    public AdBannerLoader(Context context, String key, FrameLayout container) {
    }

    public void loadAd() {
    }
}
