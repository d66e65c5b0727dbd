/*
 * Abstract contract for an action bar: a subclass supplies the context, overflow menu control, key
 * handling, title, elevation and display options. onConfigurationChanged is the only member with a
 * body, and that body is empty, so subclasses override it only when they need to.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;

/** A window's action bar. */
public abstract class ActionBarBase {
    /**
     * Package-private, so only classes in this package can override or call it.
     */
    abstract void removeHideCallbacks();

    public abstract Context getContext();

    public abstract boolean hasExpandedMenu();

    public abstract void setCollapsible(boolean collapsible);

    public abstract void collapseActionView();

    public abstract boolean postHideOverflow();

    public abstract boolean isOverflowMenuShowing();

    public abstract boolean handleKeyUp(KeyEvent event);

    public abstract boolean showOverflowMenu();

    public abstract void setElevation(float elevation);

    public abstract void setWindowTitle(CharSequence title);

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public abstract void setHomeAsUpEnabled(boolean enabled);

    public abstract void setBackgroundVisible(boolean visible);

    public abstract boolean onKeyShortcut(int keyCode, KeyEvent event);

    public abstract int getDisplayOptions();

    public abstract void dispatchMenuVisibilityChanged(boolean isVisible);
}
