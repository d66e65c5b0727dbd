/*
 * Manages one shared ad session, created lazily and reached through getInstance. loadAd builds a
 * weighted request over ad formats and placements, wraps it in an AdSession and starts loading it.
 * showAdThenLaunch shows that session when it is active and its cooldown has passed, and opens the
 * target screen either directly or after the ad is cancelled or fails. Timestamps held in fields
 * limit how often ads are requested and shown, and loadAdDelayed posts a fresh load onto the main
 * handler after an ad is used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;

public class ActivityHelper {
    /**
     * Minimum gap between two shown ads, which isAdReady checks against lastShownTime.
     */
    private static final long SHOW_INTERVAL_MS = 5000L;
    /**
     * Set when the class loads, so a showAdIfReady call within 10 seconds of that returns without
     * doing anything.
     */
    private static long lastLaunchTime = System.currentTimeMillis();
    private static ActivityHelper instance;

    /**
     * Config key whose integer value loadAd uses as a percentage threshold when choosing between
     * two weight sets.
     */
    private static String probabilityKey = IoUtils.sanitize(StringDecoder.decodeWithCallerKey(""));
    /**
     * Ad unit id given to the session builder and to each UsageTracker event.
     */
    private static String adUnitId = StringDecoder.decodeWithCallerKey("");

    /**
     * Null until loadAd builds a session, and null again after releaseLoadedAd.
     */
    private AdSession loadedAd = null;
    /**
     * A session is reused for 600000 ms, which is ten minutes, after this time.
     */
    private long lastRequestTime = System.currentTimeMillis();
    /**
     * Starting one interval in the past lets the first active session pass the cooldown check
     * straight away.
     */
    private long lastShownTime = System.currentTimeMillis() - SHOW_INTERVAL_MS;
    /**
     * When true, a finished load tries at once to show the ad, with no target screen.
     */
    private boolean resumeEnabled = false;

    /**
     * Releasing and clearing the field together keeps isAdReady false until a new session is
     * built.
     */
    private void releaseLoadedAd() {
        if (loadedAd != null) {
            loadedAd.release();
            loadedAd = null;
        }
    }

    /**
     * A null activity does nothing; a null class skips only the start, so shouldFinish can still
     * close the current screen.
     */
    private static void launchActivity(
            Activity activity,
            Class<? extends Activity> activityClazz,
            Bundle bundle,
            boolean shouldFinish) {
        if (activity != null) {
            if (activityClazz != null) {
                Intent intent = new Intent(activity, activityClazz);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                activity.startActivity(intent);
            }
            if (shouldFinish) {
                activity.finish();
            }
        }
    }

    /**
     * Double-checked creation under a class lock, so concurrent first calls share one instance.
     */
    public static ActivityHelper getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new ActivityHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the application context, so the delayed task holds no activity.
     */
    public static void loadAdDelayed(int delayMs) {
        AppUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityHelper.getInstance().loadAd(AppUtils.getApplication());
            }
        }, delayMs);
    }

    public static void showAdIfReady(final Activity activity) {
        // Only accepted calls update the timestamp; for example, with an accepted call at 0 ms, a
        // call at 6000 ms returns here and one at 11000 ms goes ahead.
        if (System.currentTimeMillis() - lastLaunchTime < 10000L) return;
        lastLaunchTime = System.currentTimeMillis();

        if (getInstance().isAdReady()) {
            // Opens the configured interstitial screen instead of showing the session; a reload is
            // scheduled below whether or not this runs.
            activity.startActivity(new Intent(activity, AdConfig.Ads.interstitialActivity));
        }

        loadAdDelayed(800);
    }

    private void startIntent(Activity activity, Intent i, boolean shouldFinish) {
        if (activity != null) {
            activity.startActivity(i);
            if (shouldFinish) activity.finish();
        }
    }

    public void launchOrShowAd(
            Activity activity,
            Class<? extends Activity> activityClazz,
            Bundle bundle,
            boolean shouldFinish) {
        if (activity != null) {
            showAdThenLaunch(activity, activityClazz, bundle, shouldFinish);
        }
    }

    /**
     * Ready needs an active session and at least SHOW_INTERVAL_MS since the last successful show;
     * for example, shown at 10000 ms, it is ready again from 15000 ms.
     */
    public boolean isAdReady() {
        return (loadedAd != null && loadedAd.isActive()) && (System.currentTimeMillis() - lastShownTime >= SHOW_INTERVAL_MS);
    }

    public void showAdThenLaunch(
            final Activity activity,
            final Class<? extends Activity> activityClazz,
            final Bundle bundle,
            final boolean shouldFinish) {
        if (isAdReady()) {
            // When an ad is shown, navigation waits for one of the callbacks below.
            this.loadedAd.show(null, new Listeners.TripleEventListener() {
                @Override
                public void onCancelled(
                        AdFormat format,
                        AdKinds.AdPlacement placement,
                        Object sender,
                        Object... args) {
                    super.onCancelled(format, placement, sender, args);

                    // The used session is released and a fresh load is posted 500 ms later before
                    // the target screen opens.
                    releaseLoadedAd();
                    loadAdDelayed(500);

                    launchActivity(activity, activityClazz, bundle, shouldFinish);
                }

                @Override
                public void onError(
                        AdFormat format,
                        AdKinds.AdPlacement placement,
                        Object sender,
                        Object... args) {
                    super.onError(format, placement, sender, args);
                    // On error the session is kept and the target screen still opens.
                    UsageTracker.logViewEvent(adUnitId, format, placement);

                    launchActivity(activity, activityClazz, bundle, shouldFinish);
                }

                @Override
                public void onSuccess(
                        AdFormat format,
                        AdKinds.AdPlacement placement,
                        Object sender,
                        Object... args) {
                    super.onSuccess(format, placement, sender, args);

                    // Starts the cooldown in isAdReady; this callback does not open the target
                    // screen.
                    lastShownTime = System.currentTimeMillis();
                    UsageTracker.logWeightedEvent(adUnitId, format, placement);
                }
            });
        } else {
            launchActivity(activity, activityClazz, bundle, shouldFinish);
        }
    }

    public void launchOrShowAd(
            Activity activity,
            Class<? extends Activity> activityClazz,
            boolean shouldFinish) {
        launchOrShowAd(activity, activityClazz, null, shouldFinish);
    }

    public void loadAd(Context context) {
        // Nothing loads while the app config is disabled or the user has opted out.
        if (!AppConfig.getInstance().isEnabled() || AppUtils.isOptedOut()) return;

        if (loadedAd != null) {
            // A recently loaded ad is reused instead of requesting a new one.
            if (System.currentTimeMillis() - lastRequestTime < 600000L) {
                // With no target screen, this only shows the existing session if isAdReady passes,
                // and otherwise does nothing.
                showAdThenLaunch(null, null, null, false);
                return;
            } else {
                releaseLoadedAd();
            }
        }

        // Set before the request is built, so the reuse window counts from this request.
        lastRequestTime = System.currentTimeMillis();

        AdRequestConfig.AdRequestBuilder reqBuilder = new AdRequestConfig.AdRequestBuilder()
                .setPlacements(new AdKinds.AdPlacement[]{AdKinds.AdPlacement.DEFAULT});
        reqBuilder.setFormats(AdFormat.values());

        // Draws 0 to 99 against the configured percentage, which defaults to 40; with 40, draws 0
        // to 39 choose banner 180 and interstitial 90, and the rest choose 80 and 190.
        if (new Random().nextInt(100) < ConfigManager.getInstance().getInt(probabilityKey, 40)) {
            reqBuilder.addWeight(AdFormat.BANNER, AdKinds.AdPlacement.DEFAULT, 180);
            reqBuilder.addWeight(AdFormat.INTERSTITIAL, AdKinds.AdPlacement.DEFAULT, 90);
        } else {
            reqBuilder.addWeight(AdFormat.BANNER, AdKinds.AdPlacement.DEFAULT, 80);
            reqBuilder.addWeight(AdFormat.INTERSTITIAL, AdKinds.AdPlacement.DEFAULT, 190);
        }

        // These weights stay the same whichever set was drawn.
        reqBuilder.addWeight(AdFormat.NATIVE, AdKinds.AdPlacement.HOME, 75);
        reqBuilder.addWeight(AdFormat.NATIVE, AdKinds.AdPlacement.DEFAULT, 70);
        reqBuilder.addWeight(AdFormat.REWARDED, AdKinds.AdPlacement.DEFAULT, 50);
        reqBuilder.addWeight(AdFormat.APP_OPEN, AdKinds.AdPlacement.DEFAULT, 50);
        reqBuilder.addWeight(AdFormat.MREC, AdKinds.AdPlacement.DEFAULT, 50);
        reqBuilder.addWeight(AdFormat.VIDEO, AdKinds.AdPlacement.DEFAULT, 50);
        // Remote unit ids are attached only when they are non-empty.
        if (!TextUtils.isEmpty(AdUnitRegistry.remoteConfig.bannerUnitId)) {
            reqBuilder.addParam(
                    AdFormat.BANNER, AdKinds.AdPlacement.DEFAULT,
                    null, AdUnitRegistry.remoteConfig.bannerUnitId);
        }
        if (!TextUtils.isEmpty(AdUnitRegistry.remoteConfig.interstitialUnitId)) {
            reqBuilder.addParam(AdFormat.INTERSTITIAL, AdKinds.AdPlacement.DEFAULT,
                    null, AdUnitRegistry.remoteConfig.interstitialUnitId);
        }

        loadedAd = new AdSession.Builder()
                .setAdUnitId(adUnitId)
                .setFallback(reqBuilder.build())
                .build();
        // Stops here if the builder returned no session.
        if (loadedAd == null) return;

        loadedAd.load(context, new Listeners.EventListener() {
            @Override
            public void onStarted(
                    AdFormat format,
                    AdKinds.AdPlacement placement,
                    Object sender,
                    Object... args) {
                releaseLoadedAd();
            }

            @Override
            public void onFinished(
                    AdFormat format,
                    AdKinds.AdPlacement placement,
                    Object sender,
                    Object... args) {
                // Auto-show still depends on isAdReady inside showAdThenLaunch.
                if (resumeEnabled && !AppUtils.isOptedOut()) {
                    showAdThenLaunch(null, null, null, false);
                }
            }
        });
    }

    /**
     * The load listener reads this when loading finishes, so a change also affects loads already
     * in progress.
     */
    public void setResumeEnabled(boolean enabled) {
        resumeEnabled = enabled;
    }

    /** Shows the loaded ad, if one is ready, over the given screen. */
    public void show(Context context) {
        // Contexts that are not activities are ignored.
        if (context instanceof Activity) {
            showAdThenLaunch((Activity) context, null, null, false);
        }
    }

    /** Prepares an ad for the given screen. */
    public static void setup(Activity activity) {
        // Subject to loadAd's config, opt-out and reuse checks.
        getInstance().loadAd(activity);
    }
}
