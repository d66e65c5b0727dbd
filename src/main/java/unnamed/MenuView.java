package unnamed;

/** A view showing a menu. */
public interface MenuView {
    /** A view showing one item. */
    interface MenuItemView {
        /**
         * ListMenuItemView ignores menuType and shows only the title, icon and enabled state.
         */
        void bindItem(MenuItemImpl item, int menuType);
    }
}
