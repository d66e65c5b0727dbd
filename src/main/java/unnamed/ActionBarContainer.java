package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds an action bar and its backgrounds (main, stacked tabs, split bar). */
public class ActionBarContainer extends FrameLayout {
    /**
     * Package-private, so classes in unnamed set these directly; this class itself never reads
     * them.
     */
    Drawable mBackground;
    Drawable mStackedBackground;
    Drawable mSplitBackground;
    boolean mIsSplit;
    boolean mIsStacked;

    public ActionBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
