/*
 * EditText that consumes the back key in each handler it overrides and reports every
 * pre-input-method key event as already handled.
 */
package com.miroro.snappic.snap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class BestCustomEditText extends EditText {

    public BestCustomEditText(Context context) {
        super(context);
    }

    public BestCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Returning true stops the default pre-input-method dispatch for every key, including its
        // call to onKeyPreIme.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            // Keys other than back go through the full key dispatch rather than the default
            // pre-input-method hook.
            return super.dispatchKeyEvent(event);
        }
    }
}
