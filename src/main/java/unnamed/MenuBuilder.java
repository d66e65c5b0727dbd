/*
 * Keeps a menu's items and header and the presenters that display it. Performing an item either
 * opens its sub-menu through a presenter or closes the menu by notifying every presenter.
 * Presenters are bound when they are registered. close ignores calls made while it is already
 * running, so a presenter that closes the menu from inside onCloseMenu does not start a second
 * round.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/** A menu: its items, its header and the presenters showing it. */
public abstract class MenuBuilder implements Menu {
    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }

    /** performItem flag: leave the menu open after the item ran. */
    public static final int FLAG_PERFORM_NO_CLOSE = 1;
    private final Context context;
    protected final ArrayList<MenuItemImpl> items = new ArrayList<>();
    /**
     * Iterating a copy-on-write list walks a snapshot, so a presenter registered from inside close
     * or performItem does not break the loop that is running.
     */
    private final CopyOnWriteArrayList<MenuPresenterBase> presenters = new CopyOnWriteArrayList<>();
    protected MenuItemImpl expandedItem;
    protected View headerView;
    protected Drawable headerIcon;
    protected CharSequence headerTitle;
    /**
     * True only while close is notifying presenters; a nested close call returns at once.
     */
    private boolean isClosing;

    public MenuBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuPresenter(MenuPresenterBase presenter) {
        // The presenter is added before initForMenu runs, so it is already in the list if its
        // initialisation closes the menu.
        presenters.add(presenter);
        presenter.initForMenu(context, this);
    }

    public View getHeaderView() {
        return headerView;
    }

    public Drawable getHeaderIcon() {
        return headerIcon;
    }

    public CharSequence getHeaderTitle() {
        return headerTitle;
    }

    /**
     * Builds a new list on each call, keeps the items' order and leaves out hidden items.
     */
    public ArrayList<MenuItemImpl> getVisibleItems() {
        ArrayList<MenuItemImpl> visible = new ArrayList<>();
        for (MenuItemImpl item : items) {
            if (item.isVisible()) visible.add(item);
        }
        return visible;
    }

    public MenuItemImpl getExpandedItem() {
        return expandedItem;
    }

    public boolean performItemAction(MenuItemImpl item, int flags) {
        // No preferred presenter is given, so a sub-menu goes to the first registered presenter
        // that accepts it.
        return performItem(item, null, flags);
    }

    /**
     * Runs an enabled item. An item with a sub-menu opens it through the preferred presenter, else
     * the first that takes it; other items close the menu unless FLAG_PERFORM_NO_CLOSE.
     */
    public boolean performItem(MenuItemImpl item, MenuPresenterBase preferred, int flags) {
        if (item == null || !item.isEnabled()) return false;
        // The item's own action runs even when it has a sub-menu, and its result is combined with
        // whether the sub-menu opened.
        boolean invoked = item.invoke();
        if (item.hasSubMenu() && item.getSubMenu() instanceof SubMenuBuilder) {
            // Closes only this menu level before opening the sub-menu.
            close(false);
            SubMenuBuilder subMenu = (SubMenuBuilder) item.getSubMenu();
            // The preferred presenter is asked first, and the loop stops once any presenter
            // reports that it opened the sub-menu.
            boolean opened = preferred != null && preferred.onSubMenuSelected(subMenu);
            for (MenuPresenterBase presenter : presenters) {
                if (opened) break;
                opened = presenter.onSubMenuSelected(subMenu);
            }
            invoked |= opened;
            // Example: invoke returns false and no presenter opens the sub-menu, so the whole menu
            // chain is closed and false is returned.
            if (!invoked) close(true);
        } else if ((flags & FLAG_PERFORM_NO_CLOSE) == 0) {
            // Reached for items without a sub-menu: flags 1 leaves the menu open, while 0 tells
            // every presenter that all menus are closing.
            close(true);
        }
        return invoked;
    }

    /** Tells each presenter once, even when a presenter closes the menu again. */
    public final void close(boolean allMenusAreClosing) {
        if (isClosing) return;
        isClosing = true;
        for (MenuPresenterBase presenter : presenters) {
            presenter.onCloseMenu(this, allMenusAreClosing);
        }
        isClosing = false;
    }
}
