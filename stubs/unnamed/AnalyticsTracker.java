// Stand-in for the analytics SDK's set-up: nothing is sent.
package unnamed;

import android.content.Context;

public class AnalyticsTracker {
    public static void init(String key, Context context) {
    }
}
