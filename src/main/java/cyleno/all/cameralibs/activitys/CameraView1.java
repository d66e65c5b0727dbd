package cyleno.all.cameralibs.activitys;

import android.content.Context;
import android.util.AttributeSet;

/** The second camera preview surface: a CameraView with its own list of colour effects. */
public class CameraView1 extends CameraView {
    /**
     * These values are never read: setEffect below only redraws, like the parent's.
     */
    public enum CameraViewAltType { DEFAULT, OPTION_1, OPTION_2, OPTION_3, OPTION_4, OPTION_5, OPTION_6 }

    public CameraView1(Context context) {
        super(context);
    }

    public CameraView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads CameraView.setEffect rather than overriding it, because the parameter type
     * differs.
     */
    public void setEffect(CameraViewAltType effect) {
        invalidate();
    }
}
