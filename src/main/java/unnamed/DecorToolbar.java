/*
 * Abstracts the bar behind an action bar. It covers access to the bar's view group, context and
 * menu, and the menu callbacks. It also covers showing and dismissing the overflow menu and
 * popups, the window title, visibility and display options.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.ViewGroup;

/** The bar an action bar draws into. */
public interface DecorToolbar {
    ViewGroup getViewGroup();

    Context getContext();

    void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback);

    Menu getMenu();

    boolean hasExpandedMenu();

    void collapseActionView();

    void setVisibility(int visibility);

    boolean isOverflowMenuShowing();

    boolean canShowOverflowMenu();

    boolean showOverflowMenu();

    void setWindowTitle(CharSequence title);

    void dismissPopupMenus();

    boolean isMenuOpen();

    int getDisplayOptions();
}
