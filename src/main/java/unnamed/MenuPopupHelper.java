/*
 * Builds, caches and shows a menu popup anchored to a view, and builds a new one after each
 * dismissal. Gravity, callback, icon forcing and anchor are kept in fields and copied into the
 * popup when createPopup builds it. Of the setters, only setCallback and setForceShowIcon also
 * update a popup that already exists. getPopup creates the popup lazily, and tryShow and show
 * display it through showAt. The internal dismiss listener routes to onDismissed, which drops the
 * cached popup before notifying the caller's listener; without an anchor the show methods return
 * false.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class MenuPopupHelper {
    private final Context context;
    private final MenuBuilder menu;
    private View anchorView;
    private final boolean isOverflowMenu;
    /**
     * Default horizontal placement; a change reaches only popups created afterwards, because
     * setGravity does not touch a live popup.
     */
    private int gravity = Gravity.START;
    private final int popupStyleAttr;
    private final int popupStyleRes;
    private MenuPresenterBase.PopupCallback callback;
    private PopupWindow.OnDismissListener dismissListener;
    private boolean forceShowIcon;
    private MenuPopup popup;
    /**
     * Registered on every popup that createPopup builds, so a dismissal reported by the popup
     * reaches onDismissed and clears the cache.
     */
    private final PopupWindow.OnDismissListener internalDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            onDismissed();
        }
    };

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr) {
        // Delegates with a popupStyleRes of 0.
        this(context, menu, anchorView, overflowOnly, popupStyleAttr, 0);
    }

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.isOverflowMenu = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setCallback(MenuPresenterBase.PopupCallback cb) {
        this.callback = cb;
        if (popup != null) {
            popup.setCallback(cb);
        }
    }

    /**
     * Shared by tryShow and show: the last flag sets focusability, and useOffsets applies x and y
     * as offsets with an epicenter rectangle; without it the popup keeps its default position.
     */
    private void showAt(int x, int y, boolean useOffsets, boolean setEpicenter) {
        MenuPopup popup = getPopup();
        popup.setFocusable(setEpicenter);
        if (useOffsets) {
            // Resolves START/END against the anchor's layout direction and keeps only the
            // horizontal bits, so a right-aligned popup shifts left by the anchor width; e.g. END
            // in left-to-right with x 100 and width 40 gives offset 60.
            int hgrav = Gravity.getAbsoluteGravity(gravity, ViewCompatHelper.getLayoutDirection(anchorView)) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (hgrav == Gravity.RIGHT) {
                x -= anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            // Half of 48dp in pixels; at density 2.0 this is 48, so a point at (60, 20) gets the
            // epicenter Rect(12, -28, 108, 68).
            int halfSize = (int) ((48.0f * context.getResources().getDisplayMetrics().density) / 2.0f);
            popup.setEpicenterBounds(new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize));
        }
        popup.show();
    }

    private MenuPopup createPopup() {
        // Uses the real display size on API 17 and later, which includes system decoration areas,
        // and the app-usable size on older versions.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        MenuPopup popup;
        // Cascading menus only when the smallest screen side is wide enough
        boolean useCascading = Math.min(point.x, point.y) >= context.getResources().getDimensionPixelSize(ResourceIds.dimen.abc_cascading_menus_min_smallest_width);
        if (useCascading) {
            popup = new CascadingMenuPopup(context, anchorView, popupStyleAttr, popupStyleRes, isOverflowMenu);
        } else {
            popup = new StandardMenuPopup(context, menu, anchorView, popupStyleAttr, popupStyleRes, isOverflowMenu);
        }
        // The menu is set on both kinds because the cascading constructor does not take it; the
        // internal listener is wired here so the cached popup is cleared when it closes.
        popup.setMenu(menu);
        popup.setOnDismissListener(internalDismissListener);
        popup.setAnchorView(anchorView);
        popup.setCallback(callback);
        popup.setForceShowIcon(forceShowIcon);
        popup.setGravity(gravity);
        return popup;
    }

    public boolean tryShow() {
        // A popup that is already visible is left where it is and counts as success.
        if (isShowing()) {
            return true;
        }
        if (anchorView == null) {
            return false;
        }
        // Default position, not focusable.
        showAt(0, 0, false, false);
        return true;
    }

    public MenuPopup getPopup() {
        // Built on first use and kept until onDismissed sets it back to null.
        if (popup == null) {
            popup = createPopup();
        }
        return popup;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }

    protected void onDismissed() {
        // Clearing first means the next show builds a fresh popup from the current fields, and the
        // caller's listener already sees isShowing() as false. An override that skips this keeps a
        // dismissed popup cached.
        popup = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setAnchor(View anchorView) {
        // Affects only the next popup built; a cached one keeps its old anchor.
        this.anchorView = anchorView;
    }

    public void ensureAnchor() {
        // Besides checking, this shows the popup; it throws only when no anchor is set.
        if (!tryShow()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setForceShowIcon(boolean forceShow) {
        forceShowIcon = forceShow;
        if (popup != null) {
            popup.setForceShowIcon(forceShow);
        }
    }

    public boolean show(int x, int y) {
        if (isShowing()) {
            return true;
        }
        if (anchorView == null) {
            return false;
        }
        // Focusable and positioned at x, y with an epicenter, unlike tryShow.
        showAt(x, y, true, true);
        return true;
    }
}
