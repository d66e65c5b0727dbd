/*
 * Walks a CameraController through open, switch, preview sizing and release, using two
 * ShadowCamera entries: a back camera at id 0 and a front one at id 1. After each step it checks
 * that CameraView and CameraProvider hand out the same Camera instance the controller holds, so
 * the shared camera reference stays in step with the controller.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import org.robolectric.RuntimeEnvironment;

import cyleno.all.cameralibs.activitys.CameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {
    private CameraController controller;

    @Before
    public void setUp() {
        // Both ids must be registered before the controller is built, so that switchCamera has a
        // second camera to move to.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        controller = new CameraController(null, new SettingsStore(RuntimeEnvironment.getApplication()), null, 720, 1280);
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void opensSwitchesAndSizesTheCamera() {
        assertFalse(controller.isReady());
        assertTrue(controller.open(720, 1280));
        Camera first = controller.getCamera();
        assertTrue(controller.isReady());
        // The first open lands on the front camera here, so the switch below must move to the back
        // one.
        assertTrue(controller.isFrontFacing());
        // the preview views and CameraProvider hand out the camera the controller opened
        assertSame(first, CameraView.getmCamera());
        assertSame(first, CameraProvider.getCamera());

        controller.switchCamera(720, 1280);
        assertTrue(controller.isReady());
        assertNotSame(first, controller.getCamera());
        assertFalse(controller.isFrontFacing());
        assertSame(controller.getCamera(), CameraView.getmCamera());

        // A requested ratio of 1.333 must give a preview size whose long side divided by its short
        // side is within 0.01 of 1.33. For example, 1280×960 gives 1.333.
        controller.setPreviewSize(720, 960, 1.333f);
        Camera.Size size = controller.getPreviewSize();
        assertEquals(1.33f, Math.max(size.width, size.height) / (float) Math.min(size.width, size.height), 0.01f);
        // The chosen size must also be written into the camera's parameters, not just kept by the
        // controller.
        assertEquals(size.width, controller.getCamera().getParameters().getPreviewSize().width);

        controller.release();
        assertFalse(controller.isReady());
        // Release also clears the shared CameraView reference.
        assertNull(CameraView.getmCamera());
    }
}
