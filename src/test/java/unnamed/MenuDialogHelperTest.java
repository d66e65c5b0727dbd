/*
 * Checks that MenuDialogHelper shows a menu's text header as its dialog title. TitledMenu
 * subclasses MenuBuilder, sets the header title field in its constructor and stubs the Menu
 * methods it overrides to do nothing or to return null, zero or false. The test then takes the
 * title view as the first child of the dialog's content layout and checks its text and visibility.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuDialogHelperTest {
    /** An empty menu with a text title; MenuDialogHelper reads only its header. */
    private static class TitledMenu extends MenuBuilder {
        /**
         * The inherited header title field is assigned directly once the superclass constructor
         * has run, and no setter is called.
         */
        TitledMenu(Context context) {
            super(context);
            headerTitle = "Pick one";
        }

        /**
         * The add methods return null and store nothing, so the menu stays empty whatever is added
         * to it.
         */
        @Override public MenuItem add(CharSequence title) { return null; }
        @Override public MenuItem add(int titleRes) { return null; }
        @Override public MenuItem add(int groupId, int itemId, int order, CharSequence title) { return null; }
        @Override public MenuItem add(int groupId, int itemId, int order, int titleRes) { return null; }
        @Override public SubMenu addSubMenu(CharSequence title) { return null; }
        @Override public SubMenu addSubMenu(int titleRes) { return null; }
        @Override public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) { return null; }
        @Override public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { return null; }
        @Override public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
                                              Intent intent, int flags, MenuItem[] outSpecificItems) { return 0; }
        @Override public void removeItem(int id) { }
        @Override public void removeGroup(int groupId) { }
        @Override public void clear() { }
        @Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { }
        @Override public void setGroupVisible(int group, boolean visible) { }
        @Override public void setGroupEnabled(int group, boolean enabled) { }
        /**
         * Reporting zero items and none visible keeps the menu empty for any code that iterates
         * over it.
         */
        @Override public boolean hasVisibleItems() { return false; }
        @Override public MenuItem findItem(int id) { return null; }
        @Override public int size() { return 0; }
        @Override public MenuItem getItem(int index) { return null; }
        @Override public void close() { }
        @Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return false; }
        @Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return false; }
        @Override public boolean performIdentifierAction(int id, int flags) { return false; }
        @Override public void setQwertyMode(boolean isQwerty) { }
    }

    @Test
    public void aTextTitleShowsAsTheDialogTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // show receives null, and the dialog is then fetched from ShadowDialog as the latest one
        // shown.
        new MenuDialogHelper(new TitledMenu(activity)).show(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The lookup assumes the content root holds one layout whose first child is the title
        // TextView. Any other layout makes these casts fail.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) content.getChildAt(0);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Pick one", title.getText().toString());
    }
}
