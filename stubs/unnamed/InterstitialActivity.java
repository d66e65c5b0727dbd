// Stand-in for the ad library's interstitial screen: there is no ad to show, so it closes at once.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class InterstitialActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
