package unnamed;

import android.content.Context;
import android.view.SubMenu;

/** A sub-menu: a menu opened from an item of its parent. */
public abstract class SubMenuBuilder extends MenuBuilder implements SubMenu {
    /**
     * Subclasses must provide whatever SubMenu methods MenuBuilder does not.
     */
    public SubMenuBuilder(Context context) {
        super(context);
    }
}
