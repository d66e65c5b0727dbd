package org.cyvirix.lib.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** A one-row strip of adapter items that scrolls sideways; a tap reports the item's position. */
@SuppressWarnings("deprecation")
public class WBHorizontalListView extends Gallery {
    /**
     * This adds only constructors; all scrolling and tap handling comes from Gallery.
     */
    public WBHorizontalListView(Context context) {
        super(context);
    }

    public WBHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
