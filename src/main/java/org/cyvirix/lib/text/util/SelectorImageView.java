/*
 * Keeps two asset paths set by setImgPath and setImgPressedPath. Nothing is loaded until
 * loadImage, which reads both bitmaps through BitmapLoader and installs a StateListDrawable.
 */
package org.cyvirix.lib.text.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.BitmapLoader;

/**
 * An ImageView showing one asset image normally and another while pressed or selected.
 */
public class SelectorImageView extends ImageView {

    private String imgPath;
    private String imgPressedPath;

    public SelectorImageView(Context context) {
        super(context);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImgPath(String path) {
        this.imgPath = path;
    }

    public void setImgPressedPath(String path) {
        this.imgPressedPath = path;
    }

    /** Builds the state list from the two assets; a path that loads nothing leaves its state out. */
    public void loadImage() {
        Bitmap normal = BitmapLoader.loadBitmap(getResources(), imgPath);
        Bitmap pressed = BitmapLoader.loadBitmap(getResources(), imgPressedPath);
        // With neither bitmap the current drawable is left as it is, rather than replaced by an
        // empty list.
        if (normal == null && pressed == null) {
            return;
        }
        StateListDrawable states = new StateListDrawable();
        // Pressed and selected entries go in before the empty-state entry because a
        // StateListDrawable picks the first match, and an empty spec matches every state; added
        // first, it would hide the others.
        if (pressed != null) {
            BitmapDrawable pressedDrawable = new BitmapDrawable(getResources(), pressed);
            states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            states.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        }
        if (normal != null) {
            states.addState(new int[]{}, new BitmapDrawable(getResources(), normal));
        }
        setImageDrawable(states);
    }
}
