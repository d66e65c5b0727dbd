/*
 * Checks that an AutoScroller decides whether it may scroll by asking the target about the axis of
 * its current direction only. The target is a subclass built around a plain View that says yes
 * vertically and no horizontally, and the scroller's direction is switched between a downward and
 * a rightward vector.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollerTest {
    /** A target that scrolls only vertically. */
    private static AutoScroller verticalOnly() {
        // The three overrides fix the target's answers, so the outcome depends only on which axis
        // the direction points along; scrolling itself does nothing here.
        return new AutoScroller(new View(RuntimeEnvironment.getApplication())) {
            @Override
            public boolean canTargetScrollVertically(int direction) {
                return true;
            }

            @Override
            public boolean canTargetScrollHorizontally(int direction) {
                return false;
            }

            @Override
            public void scrollTargetBy(int deltaX, int deltaY) {
            }
        };
    }

    @Test
    public void eachDirectionIsCheckedOnItsOwnAxis() {
        AutoScroller scroller = verticalOnly();
        // Direction (0, 1) has no horizontal part, so only the vertical check applies, and it
        // answers true.
        scroller.scroller.setDirection(0f, 1f);
        assertTrue(scroller.shouldScroll());
        scroller.scroller.setDirection(1f, 0f);
        assertFalse(scroller.shouldScroll());
    }
}
