package unnamed;

import android.content.Context;

/** Presents a menu (as a list, a bar...). */
public interface CaptureController {
    /** Told when a menu closes or a sub-menu opens. */
    interface MenuPresenterCallback {
        void onStateChanged(MenuBuilder menu, boolean allMenusAreClosing);

        boolean onCheck(MenuBuilder subMenu);
    }

    interface CaptureListener extends MenuPresenterCallback {
    }

    /** Refreshes the presented items. */
    void setBusy(boolean busy);

    boolean isBusy();

    /** Expands an item's action view; true if this presenter did. */
    boolean canHandle(MenuBuilder menu, CaptureConfig item);

    /** Collapses an item's action view; true if this presenter did. */
    boolean accepts(MenuBuilder menu, CaptureConfig item);

    void setListener(MenuPresenterCallback callback);

    /** Binds this presenter to a menu. */
    void open(Context context, MenuBuilder menu);

    /** The menu is closing. */
    void update(MenuBuilder menu, boolean allMenusAreClosing);

    /** Opens a sub-menu; true if this presenter did. */
    boolean validate(SubMenuBuilder subMenu);
}
