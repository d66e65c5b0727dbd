/*
 * Keeps a single lazily created shared instance holding a Camera and a screen width and height.
 * The static camera accessors go through getInstance, so reading or setting the camera creates
 * that instance first when needed. Width and height read as 0 until setScreenSize is called.
 */
package unnamed;

import android.hardware.Camera;

/** Holds the one camera that CameraController opened, and the screen size the preview fills. */
public class CameraProvider {
    private static CameraProvider instance;
    private Camera camera;
    private int screenWidth;
    private int screenHeight;

    /**
     * Synchronized so two threads arriving together cannot create two instances; the camera getter
     * and setter are not synchronized themselves.
     */
    public static synchronized CameraProvider getInstance() {
        if (instance == null) {
            instance = new CameraProvider();
        }
        return instance;
    }

    /**
     * Only forces creation early; it is optional, since every accessor creates the instance on
     * first use.
     */
    public static void init() {
        getInstance();
    }

    public static Camera getCamera() {
        return getInstance().camera;
    }

    public static void setCamera(Camera camera) {
        getInstance().camera = camera;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
