package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A menu shown as a list. */
public class ExpandedMenuView extends ListView implements MenuView {
    /**
     * The two-argument constructor lets layouts inflate this view from XML.
     */
    public ExpandedMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
