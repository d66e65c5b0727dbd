/*
 * Uses the paused main looper's fake clock to pin the splash timings. Nothing has started at 4.9
 * s, HomeActivity has started by 5.1 s while the splash is still open, and the splash is finishing
 * by 6.6 s.
 */
package com.miroro.snappic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LanchActivityTest {

    @Test
    public void theSplashOpensHomeAfterFiveSecondsAndClosesAtSixAndAHalf() {
        LanchActivity splash = Robolectric.buildActivity(LanchActivity.class).setup().get();
        // idleFor moves the clock and runs the tasks that fall due; the three calls bring the
        // clock to 4.9, 5.1 and 6.6 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
    }
}
