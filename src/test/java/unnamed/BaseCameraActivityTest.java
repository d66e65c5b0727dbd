/*
 * Drives BaseCameraActivity under Robolectric to check two behaviours. First, the progress
 * indicator is added and then removed as a fragment tagged "process". Second, pressing back
 * finishes the activity and starts SnapPicView.BActivity, which finishes itself within three
 * seconds of looper time. The main looper is idled after each step so that posted fragment
 * transactions and delayed messages run before the checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.miroro.snappic.activity.SnapPicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseCameraActivityTest {

    @Test
    public void progressShowsAndHides() {
        BaseCameraActivity activity = Robolectric.buildActivity(BaseCameraActivity.class).setup().get();
        activity.showProgress();
        // Idling runs the pending fragment transaction, so the lookup below sees its result.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("process"));
        activity.hideProgress();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("process"));
    }

    @Test
    public void backOpensClosingScreenWhichFinishesItself() {
        BaseCameraActivity activity = Robolectric.buildActivity(BaseCameraActivity.class).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // The next started intent is the one the back press sent out, and its component names the
        // closing screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SnapPicView.BActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is passed on when building the closing screen, so it gets exactly the
        // extras the back press supplied.
        ActivityController<SnapPicView.BActivity> controller = Robolectric.buildActivity(SnapPicView.BActivity.class, next).setup();
        assertNotNull(controller.get().findViewById(com.spcam.pic.cam.editor.R.id.gj));
        // Advancing the looper clock by three seconds runs every delayed post due by then, and the
        // closing screen must have finished by that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(controller.get().isFinishing());
    }
}
