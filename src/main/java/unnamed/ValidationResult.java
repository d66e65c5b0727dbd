package unnamed;

import android.content.Context;
import android.view.SubMenu;

/** A sub-menu: a menu opened from an item of its parent. */
public abstract class ValidationResult extends MenuBuilder implements SubMenu {
    public ValidationResult(Context context) {
        super(context);
    }
}
