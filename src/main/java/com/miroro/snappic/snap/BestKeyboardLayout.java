package com.miroro.snappic.snap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The caption editor's root: reports its size changes, so that a soft keyboard that shrinks the
 * window reads as shown and one that gives the height back reads as hidden.
 */
public class BestKeyboardLayout extends RelativeLayout {

    private OnSizeChangedListener onSizeChangedListener;

    public BestKeyboardLayout(Context context) {
        super(context);
    }

    public BestKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.onSizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            // show is true only when the height shrank. A width-only change or a height gain
            // reports false, and so does the first layout, where oldh is 0.
            onSizeChangedListener.onSizeChanged(h < oldh, w, h, oldh);
        }
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(boolean show, int w, int h, int oldh);
    }
}
