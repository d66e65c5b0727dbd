package unnamed;

import android.view.MenuItem;

/** An item of a MenuBuilder. */
public abstract class MenuItemImpl implements MenuItem {
    /** Runs the item's own action (click listener, menu callback or intent); true if one ran. */
    public abstract boolean invoke();
}
