package unnamed;

import android.content.Context;
import android.view.View;

/** A menu popup for small screens; the menu comes through setMenu. */
public class StandardMenuPopup extends MenuPopup {
    public StandardMenuPopup(Context context, MenuBuilder menu, View anchorView, int popupStyleAttr,
            int popupStyleRes, boolean overflowOnly) {
        // The popup opens against anchorView, styled by the given attribute and style resource.
        super(context, anchorView, popupStyleAttr, popupStyleRes);
    }
}
