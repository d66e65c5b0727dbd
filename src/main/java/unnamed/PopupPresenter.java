package unnamed;

import android.widget.ListView;

/** A popup list that can be shown and hidden. */
public interface PopupPresenter {
    void show();

    void hide();

    boolean isShowing();

    /**
     * The list view this popup displays.
     */
    ListView getPopupView();
}
