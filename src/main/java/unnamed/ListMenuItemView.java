/*
 * Shows a menu item as one text view: binding copies the item's title, its icon and its enabled
 * state onto the view.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A menu item shown as its title and icon. */
public class ListMenuItemView extends TextView implements MenuView.MenuItemView {
    public ListMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindItem(MenuItemImpl item, int menuType) {
        setText(item.getTitle());
        // The icon goes on the left side at its intrinsic size, and null clears the other three
        // sides.
        setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        setEnabled(item.isEnabled());
    }
}
