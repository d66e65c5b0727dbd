package com.miroro.squarelibs.uiview;

import android.content.Context;
import android.util.AttributeSet;

import org.cyvirix.lib.resource.widget.WBHorizontalListView;

/** The filter bar's sideways list: the same strip as WBHorizontalListView. */
public class HorizontalListView extends WBHorizontalListView {
    /**
     * Both constructors only pass through; the one taking attributes is the one used when
     * inflating from a layout.
     */
    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
