package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The horizontal row holding a TabPageIndicator's tabs, styled by the theme attribute given.
 */
public class TabLinearLayout extends LinearLayout {

    public TabLinearLayout(Context context, int defStyleAttr) {
        // No XML attributes are passed, so only the theme attribute styles the row.
        super(context, null, defStyleAttr);
        // Set after super, so a style cannot make the row vertical.
        setOrientation(HORIZONTAL);
    }
}
