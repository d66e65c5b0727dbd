package unnamed;

import android.content.Context;

/** Presents a menu (as a list, a bar...). */
public interface MenuPresenterBase {
    /** Told when a menu closes or a sub-menu opens. */
    interface MenuPresenterCallback {
        /**
         * allMenusAreClosing is false when this menu only makes way for a sub-menu, as in
         * MenuBuilder.performItem.
         */
        void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

        boolean onOpenSubMenu(MenuBuilder subMenu);
    }

    /**
     * Adds nothing; MenuDialogHelper and MenuPopup implement it to hear of closes and sub-menu
     * opens.
     */
    interface PopupCallback extends MenuPresenterCallback {
    }

    /** Refreshes the presented items. */
    void updateMenuView(boolean cleared);

    boolean flagActionItems();

    /** Expands an item's action view; true if this presenter did. */
    boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item);

    /** Collapses an item's action view; true if this presenter did. */
    boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item);

    /**
     * MenuDialogHelper and MenuPopup pass themselves here to hear of closes and sub-menu requests.
     */
    void setListener(MenuPresenterCallback callback);

    /** Binds this presenter to a menu. */
    void initForMenu(Context context, MenuBuilder menu);

    /** The menu is closing. */
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    /** Opens a sub-menu; true if this presenter did. */
    boolean onSubMenuSelected(SubMenuBuilder subMenu);
}
