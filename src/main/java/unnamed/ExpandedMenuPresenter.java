/*
 * Shows a menu's visible items as a list, using a nested adapter that maps rows to menu items. The
 * host calls initForMenu to supply the menu and, when a theme is set, a themed context.
 * createMenuView then inflates the list once and attaches the shared adapter, with this object as
 * the click listener. A click asks the menu to perform the row's item. Sub-menus open in a dialog,
 * and close events go to the registered callback. The adapter hides the first headerCount visible
 * items and any expanded item.
 */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class ExpandedMenuPresenter implements MenuPresenterBase, AdapterView.OnItemClickListener {
    Context context;
    MenuBuilder menu;
    ExpandedMenuView menuView;
    int itemLayoutRes;
    int theme;
    /**
     * Number of leading visible items the adapter skips; defaults to 0.
     */
    int headerCount;
    MenuAdapter adapter;

    private MenuPresenterBase.MenuPresenterCallback callback;
    LayoutInflater inflater;

    /**
     * @param itemLayout The resource ID of the layout inflated for each menu item.
     * @param theme      A theme overlay applied to the inflation context, or 0 for none.
     */
    public ExpandedMenuPresenter(int itemLayout, int theme) {
        itemLayoutRes = itemLayout;
        this.theme = theme;
    }

    /**
     * Creates a presenter that inflates its item views from the given context.
     *
     * @param context      A context to use during view inflation.
     * @param itemLayoutId The resource ID of the layout inflated for each menu item.
     */
    public ExpandedMenuPresenter(Context context, int itemLayoutId) {
        this(itemLayoutId, 0);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void updateMenuView(boolean cleared) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    /**
     * Building the adapter reads the menu, so initForMenu must run first.
     */
    public ListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MenuAdapter();
        }
        return adapter;
    }

    /**
     * inflater must already be set, by the context constructor or initForMenu. The view is inflated once
     * and reused.
     */
    public MenuView createMenuView(ViewGroup parent) {
        if (menuView == null) {
            menuView = (ExpandedMenuView) inflater.inflate(ResourceIds.Layout.abc_expanded_menu_layout,
                    parent, false);
            if (adapter == null) {
                adapter = new MenuAdapter();
            }
            menuView.setAdapter(adapter);
            menuView.setOnItemClickListener(this);
        }
        return menuView;
    }

    @Override
    public void setListener(MenuPresenterBase.MenuPresenterCallback cb) {
        callback = cb;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        // A theme overlay, if set, wraps the given context
        if (theme != 0) {
            this.context = new ContextThemeWrapper(context, theme);
            inflater = LayoutInflater.from(this.context);
        } else if (this.context != null) {
            this.context = context;
            if (inflater == null) {
                inflater = LayoutInflater.from(this.context);
            }
        }
        this.menu = menu;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // A sub-menu with no visible items is declined. Otherwise it is shown in a dialog,
        // reported to the callback, and true marks it handled.
        if (!subMenu.hasVisibleItems()) return false;

        MenuDialogHelper popup = new MenuDialogHelper(subMenu);
        popup.show(null);

        if (callback != null) {
            callback.onOpenSubMenu(subMenu);
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // menu must be set through initForMenu before any click arrives.
        menu.performItem(adapter.getItemData(position), this, 0);
    }

    class MenuAdapter extends BaseAdapter {
        private int expandedIndex = -1;

        public MenuAdapter() {
            findExpandedIndex();
        }

        @Override
        public int getCount() {
            ArrayList<MenuItemImpl> items = menu.getVisibleItems();
            // Example: six visible items, headerCount 1 and the expanded item at index 3 give 6 -
            // 1 - 1 = 4 rows.
            int count = items.size() - headerCount;
            if (expandedIndex < 0) {
                return count;
            }
            return count - 1;
        }

        @Override
        public Object getItem(int position) {
            return getItemData(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids shift when items change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The item layout's root must implement MenuView.MenuItemView, or the cast throws.
            if (convertView == null) {
                convertView = inflater.inflate(itemLayoutRes, parent, false);
            }

            MenuView.MenuItemView itemView = (MenuView.MenuItemView) convertView;
            itemView.bindItem(getItemData(position), 0);
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Recomputed before notifying, so getCount and getItemData see the current expanded
            // item.
            findExpandedIndex();
            super.notifyDataSetChanged();
        }

        public MenuItemImpl getItemData(int position) {
            ArrayList<MenuItemImpl> items = menu.getVisibleItems();
            // Example with headerCount 1 and expandedIndex 3: row 1 maps to index 2, while row 2
            // gives 3, which is bumped to 4.
            int index = position + headerCount;
            // Skip over the expanded item, which is not listed
            if (expandedIndex >= 0 && index >= expandedIndex) {
                index++;
            }
            return items.get(index);
        }

        void findExpandedIndex() {
            // Matches by identity among the visible items; an absent or hidden item leaves -1, so
            // nothing is skipped.
            final MenuItemImpl expandedItem = menu.getExpandedItem();
            if (expandedItem != null) {
                final ArrayList<MenuItemImpl> items = menu.getVisibleItems();
                final int count = items.size();
                for (int i = 0; i < count; i++) {
                    final MenuItemImpl item = items.get(i);
                    if (item == expandedItem) {
                        expandedIndex = i;
                        return;
                    }
                }
            }
            expandedIndex = -1;
        }
    }
}
