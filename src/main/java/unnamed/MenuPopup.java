/*
 * Shows a MenuBuilder in a ListPopupWindow anchored to a view. The constructor routes the window's
 * row clicks and the presenter's events back to this class. setMenu must run before show so that
 * the presenter is bound and the window has an adapter. A chosen row is performed on the menu, and
 * a close of this menu dismisses the window. Sub-menu requests and close events go on to the
 * callback when one is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

/**
 * A menu shown in a drop-down list at an anchor. Choosing an item performs it; the popup closes
 * with its menu.
 */
public class MenuPopup implements MenuPresenterBase.PopupCallback, AdapterView.OnItemClickListener {
    private final ListPopupWindow window;
    private final ExpandedMenuPresenter presenter;
    private MenuBuilder menu;
    private MenuPresenterBase.PopupCallback callback;

    /**
     * The style attribute and resource are passed straight to the ListPopupWindow, with no
     * attribute set.
     */
    MenuPopup(Context context, View anchorView, int popupStyleAttr, int popupStyleRes) {
        window = new ListPopupWindow(context, null, popupStyleAttr, popupStyleRes);
        window.setAnchorView(anchorView);
        window.setOnItemClickListener(this);
        presenter = new ExpandedMenuPresenter(context, ResourceIds.Layout.abc_list_menu_item_layout);
        // The presenter reports closes and sub-menu requests to this popup.
        presenter.setListener(this);
    }

    /**
     * Call this once per popup: each call registers the same presenter with the menu again.
     */
    public void setMenu(MenuBuilder menu) {
        this.menu = menu;
        menu.addMenuPresenter(presenter);
        window.setAdapter(presenter.getAdapter());
    }

    public void setCallback(MenuPresenterBase.PopupCallback callback) {
        this.callback = callback;
    }

    public void setFocusable(boolean focusable) {
        // A modal ListPopupWindow takes focus and also handles touches outside the list.
        window.setModal(focusable);
    }

    public void setHorizontalOffset(int x) {
        window.setHorizontalOffset(x);
    }

    public void setVerticalOffset(int y) {
        window.setVerticalOffset(y);
    }

    public void setEpicenterBounds(Rect bounds) {
        window.setEpicenterBounds(bounds);
    }

    public void setAnchorView(View anchorView) {
        window.setAnchorView(anchorView);
    }

    public void setGravity(int gravity) {
        window.setDropDownGravity(gravity);
    }

    /** Item icons always show in this list. */
    public void setForceShowIcon(boolean forceShow) {
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void show() {
        window.show();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row comes from the presenter's adapter; flags 0 closes the menu after an
        // item without a sub-menu.
        menu.performItemAction((MenuItemImpl) parent.getAdapter().getItem(position), 0);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Unlike the dialog helper, a close of all menus does not dismiss this popup unless it
        // names this popup's menu.
        if (menu == this.menu) dismiss();
        if (callback != null) callback.onCloseMenu(menu, allMenusAreClosing);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        // Without a callback, sub-menus are never opened from here.
        return callback != null && callback.onOpenSubMenu(subMenu);
    }
}
