/*
 * Shows a MenuBuilder as a list dialog. show() registers an ExpandedMenuPresenter on the menu and
 * passes that presenter's adapter to the dialog as its list. The menu header becomes either a
 * custom view or the icon and title. A click performs the chosen item, and dismissing the dialog
 * reports a full close to the presenter. A tracked press and release of Menu or Back closes the
 * whole menu. Close and sub-menu events that reach this helper are passed on to callback when one
 * is set.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Presents a menu as a simple list dialog.
 */
public class MenuDialogHelper
        implements MenuPresenterBase.PopupCallback, DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener, DialogInterface.OnKeyListener {

    private MenuBuilder menu;

    private AlertDialog dialog;

    /**
     * Close and sub-menu events are forwarded only when this is non-null.
     */
    private MenuPresenterBase.PopupCallback callback;

    /**
     * Created by show(); onClick and onDismiss read it, so they depend on show() having run.
     */
    ExpandedMenuPresenter listPresenter;


    public MenuDialogHelper(MenuBuilder menu) {
        this.menu = menu;
    }

    public void dismiss() {
        // Before show() the dialog is still null, so this does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the menu in a dialog.
     *
     * @param windowToken The optional token to bind the menu to a window/activity
     */
    public void show(IBinder windowToken) {
        final int menuResId = ResourceIds.Layout.abc_list_menu_item_layout;
        final MenuBuilder menu = this.menu;

        final AlertDialog.Builder builder = new AlertDialog.Builder(menu.getContext());

        // Built from the builder's context rather than the menu's; the presenter reports back to
        // this helper.
        listPresenter = new ExpandedMenuPresenter(builder.getContext(), menuResId);
        listPresenter.setListener(this);
        // Registering runs initForMenu, so the presenter is bound to this menu before its adapter
        // is handed to the builder.
        this.menu.addMenuPresenter(listPresenter);

        builder.setAdapter(listPresenter.getAdapter(), this);

        // Set TitleView
        final View headerView = menu.getHeaderView();
        // A custom header view replaces the icon and title completely.
        if (headerView != null) {
            // The header is explicitly set
            builder.setView(headerView);
        } else {
            // Otherwise use the (text) title
            builder.setIcon(menu.getHeaderIcon()).setTitle(menu.getHeaderTitle());
        }


        // Set other dialog properties
        builder.setOnKeyListener(this);

        // Show the menu
        dialog = builder.create();
        // Set on the created dialog so that a dismissal from any cause reaches onDismiss.
        dialog.setOnDismissListener(this);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Makes the dialog a panel attached to an application window; when a token is given it
        // chooses that window.
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        if (windowToken != null) {
            lp.token = windowToken;
        }
        lp.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        dialog.show();
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // A sub-menu closing on its own leaves this dialog open; the dialog is dismissed only for
        // this menu or when all menus close.
        if (allMenusAreClosing || menu == this.menu) {
            dismiss();
        }

        // The callback is told about every close, including ones that did not dismiss this dialog.
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        if (callback != null) {
            return callback.onOpenSubMenu(subMenu);
        }
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row position in the presenter's adapter; flags 0 closes the menu after an
        // item that has no sub-menu.
        menu.performItemAction((MenuItemImpl) listPresenter.getAdapter().getItem(which), 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal, including one from outside the menu, counts as every menu closing.
        listPresenter.onCloseMenu(menu, true);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first down event starts tracking, so holding the key does not restart it.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                        if (ds != null) {
                            // Tracking makes the release count only when its press also arrived
                            // here.
                            ds.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                // A release that was not cancelled closes the menu only if its press was tracked
                // above.
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                        if (ds != null && ds.isTracking(event)) {
                            // Closes the whole menu chain first, then dismisses the dialog, which
                            // in turn calls onDismiss.
                            menu.close(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        // Other keys, and Menu or Back events that were not handled above, are tried as menu
        // shortcuts.
        return menu.performShortcut(keyCode, event, 0);
    }
}
