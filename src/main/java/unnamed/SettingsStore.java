/*
 * Keeps a first-launch flag in a private SharedPreferences file and reports the device's cameras
 * through the legacy android.hardware.Camera API.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

/** The camera screen's first-launch flag and the device's camera list. */
public class SettingsStore {
    public static class CameraDetails {
        public int facing;
        public int orientation;
    }

    private final SharedPreferences prefs;

    public SettingsStore(Context context) {
        prefs = context.getSharedPreferences("template_camera_settings", Context.MODE_PRIVATE);
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install, or one with cleared data, reads as a first launch
        // until markFirstLaunchDone stores false.
        return prefs.getBoolean("first_launch", true);
    }

    public void markFirstLaunchDone() {
        prefs.edit().putBoolean("first_launch", false).apply();
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Fills the caller's CameraDetails instead of returning a new one; cameraId should lie in 0 ..
     * getNumberOfCameras() - 1.
     */
    public void getCameraInfo(int cameraId, CameraDetails details) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        details.facing = info.facing;
        details.orientation = info.orientation;
    }
}
