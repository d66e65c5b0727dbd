// Stand-in for the app's banner loader: never loads a banner; the target view stays as it is.
package unnamed;

import android.content.Context;
import android.view.View;

public class BannerLoader {
    public BannerLoader(Context context, String key) {
    }

    public void bindTo(View target) {
    }
}
