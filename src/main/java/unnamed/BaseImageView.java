package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import org.cyvirix.lib.view.image.IgnoreRecycleImageView;

/** The camera's image views: an IgnoreRecycleImageView under the name MyImageView extends. */
public class BaseImageView extends IgnoreRecycleImageView {
    /**
     * Constructors only pass through; all behaviour comes from IgnoreRecycleImageView.
     */
    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
