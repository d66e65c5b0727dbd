/*
 * Subclasses the library SelectorImageView without changing its behaviour; applyImages, loadImages
 * and applySelector are three more names for loadImage, so each rebuilds the image from whatever
 * paths are set at that moment.
 */
package org.cyvirix.instatextview.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The text-panel SelectorImageView under the names its panels call.
 */
public class SelectorImageView extends org.cyvirix.lib.text.util.SelectorImageView {

    public SelectorImageView(Context context) {
        super(context);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void applyImages() {
        loadImage();
    }

    public void loadImages() {
        loadImage();
    }

    public void applySelector() {
        loadImage();
    }
}
