package unnamed;

import android.content.Context;
import android.view.View;

/** A menu popup for large screens; the menu comes through setMenu. */
public class CascadingMenuPopup extends MenuPopup {
    /**
     * Anchor, style attribute and style resource go to MenuPopup in that order.
     */
    public CascadingMenuPopup(Context context, View anchorView, int popupStyleAttr, int popupStyleRes,
            boolean overflowOnly) {
        super(context, anchorView, popupStyleAttr, popupStyleRes);
    }
}
