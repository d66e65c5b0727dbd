// Stand-in for the analytics event logger: events go nowhere.
package unnamed;

import android.app.Application;

import java.util.Map;

public class EventLogger {
    public static void init(Application application, String appLabel) {
    }

    public static void logEvent(String event, Map<String, String> params) {
    }

    public static void logWeightedEvent(String category, String label, String event, String key, double weight) {
    }
}
