package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tab of a TabPageIndicator: a centred title.
 */
public class TabButton extends TextView {

    public TabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it overrides any gravity from the style or attributes.
        setGravity(Gravity.CENTER);
    }
}
