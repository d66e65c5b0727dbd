/*
 * Adds nothing to TextFixedView; each constructor passes its arguments straight to the matching
 * superclass constructor.
 */
package org.cyvirix.instatextview.edit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The TextFixedView the "3" panels edit.
 */
public class TextFixedView3 extends TextFixedView {

    public TextFixedView3(Context context) {
        super(context);
    }

    public TextFixedView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFixedView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
