/*
 * Checks that SnowActivity.launch starts SnowActivity from the given activity for a result,
 * passing the request code through unchanged.
 */
package com.miroro.snappic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.miroro.lib.snowingview.widgets.SnowingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SnowActivityTest {

    @Test
    public void launchOpensTheSnowScreenForResult() {
        // A plain Activity serves as the caller and as the SnowingView's context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SnowActivity.launch(new SnowingView(activity), activity, 111);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SnowActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(111, started.requestCode);
    }
}
