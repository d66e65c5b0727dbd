// Stand-in for the ad framework's provider set-up: registers no ad provider, so no ad is ever ready.
package unnamed;

import android.app.Activity;
import android.app.Application;

import java.util.Map;

public class LifecycleHelper {
    public static void registerIntersProviders(Map<AdFormat, AdSdkManager.ProviderFactory> providers, Application application) {
    }

    public static void registerSplashProviders(Map<AdFormat, AdSdkManager.ProviderFactory> providers, Application application) {
    }

    public static void registerFacebookProviders(Map<AdFormat, AdSdkManager.ProviderFactory> providers, Application application) {
    }

    public static void onActivityStopped(Activity activity) {
    }

    public static void onActivitySaveState(Activity activity) {
    }
}
