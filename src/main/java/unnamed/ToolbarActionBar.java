/*
 * Implements ActionBarBase by forwarding most calls to a DecorToolbar and by translating toolbar
 * menu events into Window.Callback calls with feature id 108. The menu callbacks are installed
 * lazily the first time ensureMenu runs. Hiding the overflow is posted to the toolbar view as a
 * single shared runnable, which removeHideCallbacks cancels. decorToolbar has to be assigned
 * before almost any method runs, since those methods dereference it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import java.util.ArrayList;

public class ToolbarActionBar extends ActionBarBase {
	
	Window.Callback windowCallback;
	private boolean menuVisible;
	private boolean menuInvalidated;
	/**
	 * A single instance so that removeCallbacks can find and cancel a pending post.
	 */
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			decorToolbar.dismissPopupMenus();
		}
	};
	private ArrayList<VisibilityListener> listeners = new ArrayList<VisibilityListener>();
	
	DecorToolbar decorToolbar;
	/**
	 * The flag marks that the callbacks have been installed, so later calls only fetch the menu.
	 */
	private Menu ensureMenu() {
		if(!menuInvalidated) {
			decorToolbar.setMenuCallbacks(new PanelCallbackAdapter(),new MenuCallbackAdapter());
			menuInvalidated = true;
		}
		return decorToolbar.getMenu();
	}

	@Override
	void removeHideCallbacks() {
		decorToolbar.getViewGroup().removeCallbacks(hideRunnable);
	}

	@Override
	public Context getContext() {
		return decorToolbar.getContext();
	}

	@Override
	public boolean hasExpandedMenu() {
		return decorToolbar.hasExpandedMenu();
	}

	@Override
	public void setCollapsible(boolean collapsible) {
	}

	@Override
	public void collapseActionView() {
		if(decorToolbar.hasExpandedMenu()) {
			decorToolbar.collapseActionView();
		}
	}

	@Override
	public boolean postHideOverflow() {
		// Cancels any pending post first so that at most one dismiss is queued for the next
		// animation frame.
		decorToolbar.getViewGroup().removeCallbacks(hideRunnable);
		ViewCompatHelper.postOnAnimation(decorToolbar.getViewGroup(), hideRunnable);
		return true;
	}
	@Override
	public boolean isOverflowMenuShowing() {
		return decorToolbar.isOverflowMenuShowing();
	}

	@Override
	public boolean handleKeyUp(KeyEvent event) {
		// Only the up action opens the overflow, yet the event is reported as consumed either way.
		if(event.getAction() == KeyEvent.ACTION_UP) {
			showOverflowMenu();
		}
		return true;
	}

	@Override
	public boolean showOverflowMenu() {
		if(decorToolbar.canShowOverflowMenu()) {
			decorToolbar.showOverflowMenu();
			return true;
		}
		return false;
	}

	@Override
	public void setElevation(float elevation) {
		ViewCompatHelper.setElevation(decorToolbar.getViewGroup(), elevation);
	}

	@Override
	public void setWindowTitle(CharSequence title) {
		decorToolbar.setWindowTitle(title);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void setHomeAsUpEnabled(boolean enabled) {
	}

	@Override
	public void setBackgroundVisible(boolean visible) {

	}

	/**
	 * Relays submenu opening and menu closing from the toolbar menu to windowCallback.
	 */
	final class PanelCallbackAdapter implements MenuPresenter.Callback{
		private boolean isClosing;
		@Override
		public boolean onOpenSubMenu(MenuBuilder menu) {
			if(windowCallback != null) {
				windowCallback.onMenuOpened(108, menu);
				return true;
			} else {
				return false;
			}
		}
		@Override
		public void onCloseMenu(MenuBuilder menu, boolean allMenusArrClosing) {
			// isClosing makes a nested call return at once, for example if dismissPopupMenus leads
			// back here, so onPanelClosed fires once per close.
			if(isClosing) {
				return;
			}
			isClosing = true;
			decorToolbar.dismissPopupMenus();
			if(windowCallback != null) {
				windowCallback.onPanelClosed(108, menu);
			}
			isClosing = false;
		}
	}
	
	/**
	 * Declines every item selection and reports panel open or close when the menu mode changes.
	 */
	final class MenuCallbackAdapter implements MenuBuilder.Callback{

		@Override
		public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
			return false;
		}

		@Override
		public void onMenuModeChange(MenuBuilder menu) {
			// An open menu is reported closed. Otherwise onPreparePanel is asked with a null view,
			// and the menu is reported opened only if it returns true.
			if(windowCallback != null) {
				if(decorToolbar.isMenuOpen()) {
					windowCallback.onPanelClosed(108, menu);
				} else if(windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
					windowCallback.onMenuOpened(108, menu);
				}
			}
		}
	}

	@Override
	public boolean onKeyShortcut(int keyCode, KeyEvent event) {
		Menu menu = ensureMenu();
		if(menu != null) {
			// Uses the event's device keyboard, or the virtual keyboard when the event is null;
			// anything but a numeric keyboard switches the menu to qwerty mode so shortcuts match
			// letters rather than digits.
			final KeyCharacterMap k
					= KeyCharacterMap.load(event != null ? event.getDeviceId()
					: KeyCharacterMap.VIRTUAL_KEYBOARD);
			menu.setQwertyMode(k.getKeyboardType() != KeyCharacterMap.NUMERIC);
			return menu.performShortcut(keyCode, event, 0);
		}
		return false;
	}

	@Override
	public int getDisplayOptions() {
		return decorToolbar.getDisplayOptions();
	}

	@Override
	public void dispatchMenuVisibilityChanged(boolean isVisible) {
		// Listeners hear only real changes; repeating the current state notifies nobody.
		if(isVisible == menuVisible) {
			return;
		}
		menuVisible = isVisible;
		final int count = listeners.size();
		for(int i=0;i<count;i++) {
			listeners.get(i).onMenuVisibilityChanged(isVisible);
		}
	}
}
