// Stand-in for the tracking service starter: starts nothing.
package unnamed;

import android.app.Application;

public class ServiceLauncher {
    private static final ServiceLauncher instance = new ServiceLauncher();

    public static ServiceLauncher getInstance() {
        return instance;
    }

    public void start(Application application, String trackingId) {
    }
}
