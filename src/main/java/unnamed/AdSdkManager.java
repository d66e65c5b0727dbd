/*
 * Process-wide singleton that holds a map from ad format to the provider factory serving it.
 * startWithApplication stores the Application and runs initialize, which fills the map through
 * LifecycleHelper. When the package and API-level checks pass, it also starts the Audience Network
 * SDK and adds its providers. Callers then fetch a factory per format with getProvider and forward
 * activity lifecycle events, most of which just flush TaskRunner's pending work.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import java.util.HashMap;
import java.util.Map;

public class AdSdkManager {

    /**
     * Filled only through LifecycleHelper calls in initialize and read by getProvider; it is a
     * plain HashMap with no synchronization of its own.
     */
    private Map<AdFormat, ProviderFactory> providers = new HashMap<>();
    private Application application;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AdSdkManager instance;

    private AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing until startWithApplication has set application. Interstitial providers are
     * registered only when the map has no INTERS entry yet, so a repeat call keeps them, while
     * splash providers are registered on every call.
     */
    public void initialize() {
        if (application == null) {
            return;
        }
        ProviderFactory intersProvider = providers.get(AdFormat.INTERS);
        if (intersProvider == null) {
            LifecycleHelper.registerIntersProviders(providers, application);
        }
        LifecycleHelper.registerSplashProviders(providers, application);

        // Audience Network is only set up when one of the listed packages is installed,
        // and on API 23 only in debug builds.
        boolean needInitFacebook = false;
        if (AppUtils.isPackageInstalled(application, IoUtils.asString(StringDecoder.decode("")))
                || AppUtils.isPackageInstalled(application, IoUtils.asString(StringDecoder.decode("")))
                || AppUtils.isPackageInstalled(application, IoUtils.asString(StringDecoder.decode("")))
                || AppUtils.isPackageInstalled(application, IoUtils.asString(StringDecoder.decode("")))) {
            // Build.VERSION_CODES.M is API 23: there the SDK is set up only when AppUtils.debug is
            // true, while every other API level needs only the package check.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                if (AppUtils.debug) {
                    needInitFacebook = true;
                }
            } else {
                needInitFacebook = true;
            }
        }
        if (needInitFacebook) {
            // SDK initialization is skipped if it already ran, but its providers are registered
            // again on each qualifying call. Multiprocess support is set before initialize so it
            // applies to that start.
            if (!AudienceNetworkAds.isInitialized(application)) {
                AdSettings.setMultiprocessSupportMode(AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_ON);
                AudienceNetworkAds.buildInitSettings(application).initialize();
            }
            LifecycleHelper.registerFacebookProviders(providers, application);
        }
    }

    /**
     * Returns null for any format with no registered factory, which includes every format before
     * initialize has run.
     */
    public ProviderFactory getProvider(AdFormat adUnit) {
        if (providers.containsKey(adUnit)) {
            return providers.get(adUnit);
        }
        return null;
    }

    /**
     * initialize does nothing until this has been called. Audience Network debug and test mode are
     * turned on only in debug builds, after initialization.
     */
    public void startWithApplication(Application application) {
        this.application = application;
        initialize();
        if (AppUtils.debug) {
            AdSettings.setDebugBuild(true);
            AdSettings.setTestMode(true);
        }
    }

    /**
     * The Object returned by create is what show, isReady and release take back as their ad
     * parameter.
     */
    public interface ProviderFactory {

        Object create(Context context, AdKinds.AdPlacement placement,
                      AdKinds.ListenerKind listener, String tag,
                      Listeners.EventListener callback);

        void show(Object host, Object ad,
                  AdKinds.ListenerKind listener, Listeners.TripleEventListener callback);

        boolean isReady(Object ad);

        AdFormat getType();

        void release(Object ad);
    }

    /**
     * Created, started, resumed and destroyed events all flush TaskRunner's pending tasks, so
     * queued work runs at the next such event.
     */
    public void onActivityResumed(Activity activity) {
        TaskRunner.runPending();
    }

    public void onActivityDestroyed(Activity activity) {
        TaskRunner.runPending();
    }

    public void onActivityStarted(Activity activity) {
        TaskRunner.runPending();
    }

    public void onActivityCreated(Activity activity) {
        TaskRunner.runPending();
    }

    /**
     * Stop and save-state events go to LifecycleHelper instead, and only the activity is passed
     * on.
     */
    public void onActivityStopped(Activity activity) {
        LifecycleHelper.onActivityStopped(activity);
    }

    public void onActivitySaveState(Activity activity, Bundle bundle, String tag) {
        LifecycleHelper.onActivitySaveState(activity);
    }
}
