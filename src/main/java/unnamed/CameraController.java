/*
 * Manages a single android.hardware.Camera. open releases any current camera, opens the selected
 * id and picks the supported preview size whose long-to-short ratio is closest to aspectRatio. It
 * then starts the preview and publishes the camera through CameraProvider. switchCamera and
 * setAspectRatio change the id or the ratio and reopen, and releaseCamera clears both the field
 * and the CameraProvider reference, which keeps the two in step. setFlashMode writes to the open
 * camera's parameters, so a camera must be open.
 */
package unnamed;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CameraController {
    public  Camera camera;

    private Activity activity;
    private SettingsStore cameraManager;
    private boolean previewRunning = false;
    private CameraRenderer listener;
    private Camera.Size previewSize;
    private List<CameraRenderer> candidates = new ArrayList<>();
    /**
     * Starts at the front-facing constant's value; open falls back to id 0 when the device has
     * fewer cameras.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Compared against each size as long side over short side, so the same value fits portrait and
     * landscape sizes.
     */
    private float aspectRatio = 1.7777f;

    public CameraController() {}

    public CameraController(Activity activity, SettingsStore cameraManager, CameraRenderer listener,
            final int width, final int height) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        this.listener = listener;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        camera = null;
        // The CameraProvider reference is cleared even when no camera was open.
        CameraProvider.setCamera(null);
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public void onSizeChanged(final int width, final int height) {
    }

    public boolean isFrontCamera() {
        SettingsStore.CameraDetails info = new SettingsStore.CameraDetails();
        cameraManager.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public void release() {
        releaseCamera();
    }

    public void switchCamera(final int width, final int height) {
        if (camera != null) {
            releaseCamera();
        }
        // Cycles through the ids; with two cameras, id 1 goes back to 0.
        cameraId = (cameraId + 1) % cameraManager.getNumberOfCameras();
        open(width, height);
    }

    public void setAspectRatio(final int width, final int height, final float newRatio) {
        if (camera != null) {
            releaseCamera();
        }
        // Rounds to two decimals, so 1.7777 becomes 1.78.
        aspectRatio = Math.round(newRatio * 100.00000f) / 100.00000f;
        open(width, height);
    }

    public void setFlashMode(final String mode) {
        flashMode = mode;
        // Requires an open camera. The requested mode is stored even when unsupported, so
        // getFlashMode reports it while the camera keeps its previous mode.
        Camera.Parameters param = camera.getParameters();
        List<String> modes = param.getSupportedFlashModes();
        if (modes != null) {
            if (modes.contains(flashMode)) {
                param.setFlashMode(flashMode);
            }
        }
        // A rejected parameter set is logged and otherwise ignored.
        try {
            camera.setParameters(param);
        } catch (Exception e) {
            Log.e("CameraLoader", e.toString());
        }
    }


    /**
     * Opens the selected camera (the first one when the device has fewer), gives it the supported
     * preview size closest to the aspect ratio, starts the preview and shares it through
     * CameraProvider. Returns false when the camera can't be opened.
     */
    public boolean open(final int width, final int height) {
        releaseCamera();
        if (cameraId >= cameraManager.getNumberOfCameras()) {
            cameraId = 0;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e("CameraLoader", e.toString());
            camera = null;
            return false;
        }
        Camera.Parameters param = camera.getParameters();
        // With no size list, previewSize is null and the camera keeps its own preview size.
        previewSize = choosePreviewSize(param.getSupportedPreviewSizes());
        if (previewSize != null) {
            param.setPreviewSize(previewSize.width, previewSize.height);
        }
        camera.setParameters(param);
        camera.startPreview();
        previewRunning = true;
        CameraProvider.setCamera(camera);
        // onSizeChanged runs last, after the preview has started.
        onSizeChanged(width, height);
        return true;
    }

    /**
     * Ratio differences within 0.01 count as ties, and a tie goes to the larger area. At ratio
     * 1.78, 1280x720 and 1920x1080 both differ by about 0.002, so 1920x1080 wins and 1440x1080 at
     * 1.33 loses. A null or empty list gives null.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes == null ? new ArrayList<Camera.Size>() : sizes) {
            float ratio = Math.max(size.width, size.height) / (float) Math.min(size.width, size.height);
            float diff = Math.abs(ratio - aspectRatio);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    public boolean reopen(final int width, final int height) {
        return open(width, height);
    }

    public boolean isReady() {
        return camera != null;
    }

    public Camera getCamera() {
        return camera;
    }

    public Camera getOpenCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /** Restarts the preview, which stops once a picture has been taken. */
    public void finishCapture() {
        if (camera != null) {
            camera.startPreview();
            previewRunning = true;
        }
    }

    public boolean isFrontFacing() {
        return isFrontCamera();
    }

    public void setPreviewSize(final int width, final int height, final float newRatio) {
        setAspectRatio(width, height, newRatio);
    }
}
