/*
 * Tests how ActivityHelper gates ads. A provider whose ad is always ready goes into the private
 * providers map of the AdSdkManager singleton, and a hand-built AdSession goes into the helper's
 * private loadedAd. With those in place, the tests call show and launchOrShowAd on a started
 * Activity, and the provider's success flag decides whether showing reports success or error.
 * setUp and tearDown add and remove the provider so the singleton's map is left as it was.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {
    public static class Target extends Activity {
    }

    /** The test's own ad provider: its ad is ready, and showing it answers as {@code success} says. */
    private static class ReadyProvider implements AdSdkManager.ProviderFactory {
        boolean success;

        @Override
        public Object create(Context context, AdKinds.AdPlacement placement, AdKinds.ListenerKind listener, String tag,
                             Listeners.EventListener callback) {
            // Returns null from create; these tests place their ad in the helper by hand instead.
            return null;
        }

        @Override
        public void show(Object host, Object ad, AdKinds.ListenerKind listener, Listeners.TripleEventListener callback) {
            // The callback fires before show returns, so the outcome is known as soon as the call
            // ends.
            if (success) {
                callback.onSuccess(AdFormat.INTERSTITIAL, AdKinds.AdPlacement.DEFAULT, null);
            } else {
                callback.onError(AdFormat.INTERSTITIAL, AdKinds.AdPlacement.DEFAULT, null);
            }
        }

        @Override
        public boolean isReady(Object ad) {
            // The ad always reports ready, so any change in readiness comes from the helper's own
            // state.
            return true;
        }

        @Override
        public AdFormat getType() {
            return AdFormat.INTERSTITIAL;
        }

        @Override
        public void release(Object ad) {
        }
    }

    private final ReadyProvider provider = new ReadyProvider();
    private ActivityHelper helper;
    private Activity activity;

    @SuppressWarnings("unchecked")
    private static Map<AdFormat, AdSdkManager.ProviderFactory> providers() throws Exception {
        // This is the singleton's own map, shared by every test in the run, which is why tearDown
        // removes the entry.
        Field field = AdSdkManager.class.getDeclaredField("providers");
        field.setAccessible(true);
        return (Map<AdFormat, AdSdkManager.ProviderFactory>) field.get(AdSdkManager.getInstance());
    }

    @Before
    public void setUp() throws Exception {
        providers().put(AdFormat.INTERSTITIAL, provider);
        // The constructor is not public, so reflection builds the session. adObject is set so the
        // provider receives a non-null ad.
        Constructor<AdSession> make = AdSession.class.getDeclaredConstructor(String.class, AdRequestConfig.class);
        make.setAccessible(true);
        AdSession ad = make.newInstance("", new AdRequestConfig.AdRequestBuilder().build());
        ad.adObject = new Object();
        ad.adFormat = AdFormat.INTERSTITIAL;
        helper = new ActivityHelper();
        Field loaded = ActivityHelper.class.getDeclaredField("loadedAd");
        loaded.setAccessible(true);
        loaded.set(helper, ad);
        // setup() takes the activity through its start-up lifecycle so it can start other screens.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        providers().remove(AdFormat.INTERSTITIAL);
    }

    private String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call sees only what was
        // started since the last one; null means nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aReadyAdIsReportedReadyUntilItIsShown() {
        assertTrue(helper.isAdReady());
        provider.success = true;
        helper.show(activity);
        // After a successful show, the helper stops reporting an ad as ready.
        assertFalse(helper.isAdReady());
    }

    @Test
    public void theScreenOpensWhenTheAdFailsOrWasJustShown() {
        // success is still false, so showing the ad reports an error and the target screen opens
        // at once.
        helper.launchOrShowAd(activity, Target.class, false);
        assertEquals(Target.class.getName(), nextStarted());

        provider.success = true;
        helper.launchOrShowAd(activity, Target.class, false);
        // With the ad shown successfully, the screen is not started in this call.
        assertNull(nextStarted());
        // within five seconds of that ad, no ad is shown and the screen opens at once
        helper.launchOrShowAd(activity, Target.class, false);
        assertEquals(Target.class.getName(), nextStarted());
    }
}
