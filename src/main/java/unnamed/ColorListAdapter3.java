/*
 * Passes its TextFixedView3 straight to ColorListAdapter, adding no behaviour of its own.
 */
package unnamed;

import android.content.Context;

import org.cyvirix.instatextview.edit.TextFixedView3;

/**
 * ColorListAdapter for a TextFixedView3.
 */
public class ColorListAdapter3 extends ColorListAdapter {

    public ColorListAdapter3(Context context, TextFixedView3 textView) {
        super(context, textView);
    }
}
