// Stand-in for the analytics reporter (an analytics SDK): reports nothing.
package unnamed;

import android.app.Activity;

public class AnalyticsReporter {

    public void report(Activity activity, boolean fromShare) {
    }

    public static void reportSave(Activity activity) {
    }
}
