package cyleno.all.cameralibs.activitys;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CameraProvider;

/** A camera preview surface: shows the one camera CameraController opened, with a colour effect. */
public class CameraView1 extends View {
    public enum CameraViewAltType { DEFAULT, OPTION_1, OPTION_2, OPTION_3, OPTION_4, OPTION_5, OPTION_6 }

    private static boolean active;
    private CameraViewAltType effect = CameraViewAltType.DEFAULT;

    public CameraView1(Context context) {
        super(context);
    }

    public CameraView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Camera getmCamera() {
        return CameraProvider.getCamera();
    }

    public static void activate() {
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    public void setEffect(CameraViewAltType effect) {
        this.effect = effect;
        invalidate();
    }

    public CameraViewAltType getEffect() {
        return effect;
    }
}
