/*
 * Drives the capture path of TemplateCameraActivity through a subclass that names the screens it
 * opens next. The first test queues a JPEG frame and checks the bitmap that comes out. The second
 * checks that an external capture request whose output cannot be written ends cancelled.
 * captureScreen supplies by hand the views, controller and config the lifecycle would otherwise
 * create. quadrantJpeg builds a frame whose four corners reveal any rotation or mirroring, and
 * assertColor absorbs the colour drift JPEG introduces.
 */
package cyleno.all.cameralibs.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.widget.FrameLayout;

import com.miroro.snappic.activity.PreviewActivity;

import cyleno.all.cameralibs.view.circleProgress.CircleTimer;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BitmapStore;
import unnamed.CameraConfig;
import unnamed.CameraController;
import unnamed.MainLooperWait;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateCameraCaptureTest {
    /** The app's camera screen names its preview screen the same way. */
    public static class Camera extends TemplateCameraActivity {
        /**
         * getResultClass decides which screen follows a capture; the first test expects
         * PreviewActivity.
         */
        @Override
        public Class getResultClass() {
            return PreviewActivity.class;
        }

        @Override
        public Class getPreviewActivity() {
            return TemplatePreviewActivity.class;
        }
    }

    /** A 32x16 JPEG: red top-left, green top-right, blue bottom-left, white bottom-right. */
    private static byte[] quadrantJpeg() {
        Bitmap frame = Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // i % 2 picks the column and i / 2 the row. For example, i = 1 fills x 16..32, y 0..8
            // in green, and i = 2 fills x 0..16, y 8..16 in blue.
            canvas.drawRect(i % 2 * 16, i / 2 * 8, i % 2 * 16 + 16, i / 2 * 8 + 8, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Even at quality 100, JPEG shifts colours slightly, so pixels are compared loosely.
        frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private static void assertColor(int expected, int actual) {
        // Each channel may differ by at most 59, and the actual colour in hex becomes the failure
        // message.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 60
                && Math.abs(Color.green(expected) - Color.green(actual)) < 60
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 60);
    }

    private static Camera captureScreen() {
        // get() skips onCreate, so the fields the capture path uses are set just below.
        Camera activity = Robolectric.buildActivity(Camera.class).get();
        activity.circleTimer = new CircleTimer(activity);
        activity.cameraController = new CameraController(activity, new SettingsStore(activity), null, 720, 1280);
        activity.cameraConfig = new CameraConfig();
        activity.bottomPanel = new FrameLayout(activity);
        activity.effectContainer = new FrameLayout(activity);
        activity.bottomFrame = new FrameLayout(activity);
        return activity;
    }

    @Test
    public void aFrontCameraFrameIsDecodedTurnedMirroredStoredAndPreviewed() throws Exception {
        Camera activity = captureScreen();
        activity.isBackCamera = false;
        // ShadowCamera hands over an empty frame: it is refused
        assertFalse(activity.acceptFrame(new byte[0], 1));

        activity.frameBuffers.add(quadrantJpeg());
        activity.messageHandler.sendEmptyMessage(22359);
        // the frames are decoded on a worker thread that answers through the main looper
        MainLooperWait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that the wait above only peeked at.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());

        Bitmap stored = BitmapStore.get(activity.getKeyString());
        // A quarter turn swaps the sides of the 32x16 frame, giving 16 wide and 32 high.
        assertEquals(16, stored.getWidth());
        assertEquals(32, stored.getHeight());
        // turned a quarter to the left, then mirrored
        assertColor(Color.WHITE, stored.getPixel(3, 3));
        assertColor(Color.GREEN, stored.getPixel(12, 3));
        assertColor(Color.BLUE, stored.getPixel(3, 28));
        assertColor(Color.RED, stored.getPixel(12, 28));
    }

    /** Another app's capture request: a picture that could not be written is not handed back as saved. */
    @Test
    public void aCaptureThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
        // DCIM holds a folder (the picture would go to DCIM/""/"", both names hidden strings)
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // mkdirs returns true only when it creates the folder, so this also asserts the folder did
        // not already exist.
        assertTrue(new File(folder, "Camera").mkdirs());
        // Three outputs that should not count as saved: a file in a folder that does not exist,
        // another app's content Uri, and no Uri at all.
        Uri[] outputs = {Uri.fromFile(new File("/no/such/folder/out.jpg")), Uri.parse("content://other.app/out.jpg"), null};
        for (Uri output : outputs) {
            Camera activity = captureScreen();
            activity.saveResult = true;
            activity.outputUri = output;
            // Each pass stores its own bitmap, so every run has a picture to save.
            BitmapStore.store(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            // Calling handleMessage directly runs the save synchronously, so the result code can
            // be read on the next line.
            activity.messageHandler.handleMessage(activity.messageHandler.obtainMessage(25186));
            // The Uri as text serves as the failure message, naming the output that failed.
            assertEquals(String.valueOf(output), Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
        }
    }
}
