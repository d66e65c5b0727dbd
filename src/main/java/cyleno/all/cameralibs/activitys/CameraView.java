/*
 * Wraps a preview View around the shared Camera from CameraProvider, with a static active flag
 * that activate sets and nothing here clears; onPause stops the preview only when a camera is
 * present.
 */
package cyleno.all.cameralibs.activitys;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CameraProvider;

/** A camera preview surface: shows the one camera CameraController opened; it draws no colour effect (setEffect only redraws). */
public class CameraView extends View {
    public enum Effect { DEFAULT, OPTION_1, OPTION_2, OPTION_3, OPTION_4, OPTION_5, OPTION_6 }

    /**
     * Static, so one activate call marks every CameraView as active at once.
     */
    private static boolean active;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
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

    public void setEffect(Effect effect) {
        invalidate();
    }

    public void onPause() {
        Camera camera = getmCamera();
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
