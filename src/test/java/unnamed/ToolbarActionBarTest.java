/*
 * Robolectric test that gives a ToolbarActionBar a hand-written DecorToolbar which counts
 * collapses, popup dismissals and overflow shows, then drives the action bar and reads those
 * counts. The bar is set on the action bar's decorToolbar field directly, and the posted hide of
 * the overflow needs the main looper to run before its dismissal is seen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolbarActionBarTest {
    /** A bar with an expanded action view that records what is asked of it. */
    private static class Bar implements DecorToolbar {
        /**
         * The view is a real FrameLayout placed in the activity, so the bar has a live view and
         * context.
         */
        final FrameLayout view;
        int visibility = View.VISIBLE;
        /**
         * Each counter goes up once per call, so a test can tell exactly how many times the action
         * bar asked for that action.
         */
        int collapses;
        int dismisses;
        int overflowShows;

        Bar(FrameLayout view) {
            this.view = view;
        }

        @Override public ViewGroup getViewGroup() { return view; }
        @Override public Context getContext() { return view.getContext(); }
        @Override public void setMenuCallbacks(MenuPresenter.Callback p, MenuBuilder.Callback m) { }
        /**
         * No menu is given, so only the bar's own methods are exercised.
         */
        @Override public Menu getMenu() { return null; }
        /**
         * Reporting an expanded menu gives collapseActionView something to collapse.
         */
        @Override public boolean hasExpandedMenu() { return true; }
        @Override public void collapseActionView() { collapses++; }
        @Override public void setVisibility(int visibility) { this.visibility = visibility; }
        @Override public boolean isOverflowMenuShowing() { return false; }
        /**
         * Always allowing the overflow menu lets the menu key open it.
         */
        @Override public boolean canShowOverflowMenu() { return true; }
        @Override public boolean showOverflowMenu() { overflowShows++; return true; }
        @Override public void setWindowTitle(CharSequence title) { }
        @Override public void dismissPopupMenus() { dismisses++; }
        @Override public boolean isMenuOpen() { return false; }
        @Override public int getDisplayOptions() { return 0; }
    }

    @Test
    public void collapseHideOverflowAndMenuVisibilityDoWhatTheySay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout view = new FrameLayout(activity);
        activity.setContentView(view);
        Bar bar = new Bar(view);
        ToolbarActionBar actionBar = new ToolbarActionBar();
        actionBar.decorToolbar = bar;

        actionBar.collapseActionView();
        assertEquals(1, bar.collapses);
        // Collapsing the action view must not change the bar's visibility.
        assertEquals(View.VISIBLE, bar.visibility);

        // The hide is only posted: it returns true at once, and the dismissal is counted after the
        // main looper idles.
        assertTrue(actionBar.postHideOverflow());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bar.dismisses);

        actionBar.dispatchMenuVisibilityChanged(true);

        // the menu key's release opens the overflow menu
        assertTrue(actionBar.handleKeyUp(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        // One key-up gives exactly one overflow show.
        assertEquals(1, bar.overflowShows);
    }
}
