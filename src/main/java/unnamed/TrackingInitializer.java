/*
 * Startup wiring for an Application, set up through Builder and run by start(). The Builder
 * constructor already initializes AppUtils, and addAdProvider registers providers immediately. In
 * every process, start() initializes the event logger, config manager and resource cache. In a
 * non-main process that isAudience Network's ads process, it then only registers lifecycle
 * callbacks and returns. Otherwise it calls NativeBridge.init in the main process, then sets up
 * AppsFlyer, the install-referrer query, the ad SDK, the service launcher and the background
 * scheduler. The conversion listener and the referrer query both pass a referrer to
 * AppUtils.setReferrer.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.ads.AudienceNetworkAds;

import java.util.Map;

public class TrackingInitializer implements ITracker {
    /**
     * The Builder that created this instance; start() reads its application and string settings.
     */
    private Builder config;

    private TrackingInitializer(Builder config) {
        this.config = config;
    }

    /**
     * Asynchronous: the result arrives on the listener. Only responseCode 0, the library's OK
     * code, is handled, and endConnection is called only on that branch.
     */
    private static void trackInstallReferrer(Context context) {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == 0) {
                    // Connection established
                    try {
                        // Any Throwable while reading the details is printed and swallowed; no
                        // referrer is stored, but the connection is still ended below.
                        ReferrerDetails details = referrerClient.getInstallReferrer();
                        String referrer = details.getInstallReferrer();
                        long referrerClickTime = details.getReferrerClickTimestampSeconds();
                        long appInstallTime = details.getInstallBeginTimestampSeconds();
                        boolean instantExperienceLaunched = details.getGooglePlayInstantParam();
                        AppUtils.setReferrer(referrer);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    public void start() {
        // The main process is recognised by its process name being equal to the package name.
        String currentProcessName = AppUtils.getCurrentProcessName(config.application);
        // These three run in every process, before the process check below.
        EventLogger.init(config.application, config.appLabel);
        ConfigManager.getInstance();
        ResourceCacheLoader.init();
        if (!config.application.getPackageName().equals(currentProcessName)) {
            // In the ads process only lifecycle callbacks are registered and the method returns
            // before AppsFlyer and the ad SDKs start.
            if (AudienceNetworkAds.isInAdsProcess(config.application)) {
                config.application.registerActivityLifecycleCallbacks(new ActivityCallbacks());
                return;
            }
        } else {
            NativeBridge.init();
        }

        // config.campaign is passed as the init key; it stays null unless setCampaign was called.
        AppsFlyerLib.getInstance().init(config.campaign, new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {
                // The referrer is read from the conversion map under a decoded key. It is kept
                // only when non-empty and not equal to a second decoded value, and only then is
                // the whole map logged as an event.
                String r = map.get(StringDecoder.decodeWithCallerKey(""));
                if (!TextUtils.isEmpty(r) && !StringDecoder.decodeWithCallerKey("").equals(r)) {
                    AppUtils.setReferrer(r);
                    EventLogger.logEvent(StringDecoder.decodeWithCallerKey(""), map);
                }
            }

            @Override
            public void onInstallConversionFailure(String s) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {

            }
        }, config.application.getApplicationContext());
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().startTracking(config.application);
        // This asynchronous query also calls AppUtils.setReferrer, so the stored referrer depends
        // on which path reports last.
        trackInstallReferrer(config.application);
        AdSdkManager.getInstance().startWithApplication(config.application);
        // trackingId is null when setTrackingId was never called.
        ServiceLauncher.getInstance().start(config.application, config.trackingId);
        BackgroundScheduler.start();
    }

    public final static class Builder {
        private Application application;
        private String trackingId = null;
        private String appLabel = null;
        private String campaign = null;
        /**
         * Static, so setAppsFlyerKey on any builder changes the single class-wide value.
         */
        public static String appsFlyerKey;

        /**
         * AppUtils.init runs here, at construction, so it has already happened before start()
         * calls AppUtils.getCurrentProcessName.
         */
        public Builder(Application application, boolean debug) {
            this.application = application;
            AppUtils.init(application, debug);
        }

        public Builder setTrackingId(String tid) {
            this.trackingId = tid;
            return this;
        }

        public Builder setAppsFlyerKey(String key) {
            appsFlyerKey = key;
            return this;
        }

        public Builder setCampaign(String campaign) {
            this.campaign = campaign;
            return this;
        }

        public Builder setAppLabel(String appLabel) {
            this.appLabel = appLabel;
            return this;
        }

        public Builder addAdProvider(
                AdFormat adUnit, AdKinds.AdPlacement placement, AdKinds.ListenerKind listener,
                String... belongApkList) {
            // Registered on the AdManager singleton at call time, not deferred to build() or
            // start().
            AdManager.getInstance().addProvider(adUnit, placement, listener, belongApkList);
            return this;
        }

        /**
         * Performs no validation; start() uses the fields exactly as set, nulls included.
         */
        public TrackingInitializer build() {
            return new TrackingInitializer(this);
        }

    }
}
