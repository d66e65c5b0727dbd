/*
 * Exercises pieces of the camera and preview screens by building activities without running their
 * creation, filling in by hand the fields their methods read, and calling those methods directly,
 * some through reflection. call and set reach private members declared on TemplateCameraActivity.
 * camera() prepares one such screen with a renderer, effect parameters, filters and a 4x4 preview
 * size. Separate tests cover the preview screen keeping its stored picture across a pause, yCamera
 * restarting its preview, and the delete dialog, which runs against an empty media store provider.
 */
package cyleno.all.cameralibs.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miroro.snappic.activity.PreviewActivity;
import com.spcam.pic.cam.editor.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.BeautyFilter;
import unnamed.BeautyParams;
import unnamed.BitmapStore;
import unnamed.FrameListProvider;
import unnamed.CameraProvider;
import unnamed.CameraRenderer;
import unnamed.EffectParams;
import unnamed.FilterConfig;
import unnamed.FilterType;
import unnamed.FisheyeStyleBar;

/** The camera screens' layout a6 stops at a hidden service name, so these drive their methods directly. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {
    /**
     * getDeclaredMethod searches TemplateCameraActivity only, so the method must be declared there
     * and not inherited from a superclass. Any exception the method throws comes back wrapped in
     * InvocationTargetException.
     */
    private static Object call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method method = TemplateCameraActivity.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    /**
     * Like call, this finds only fields declared on TemplateCameraActivity itself, private ones
     * included.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = TemplateCameraActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static TemplateCameraActivity camera() throws Exception {
        // get() constructs the activity without running its lifecycle, so each field the tested
        // methods use is assigned below.
        TemplateCameraActivity activity = Robolectric.buildActivity(TemplateCameraCaptureTest.Camera.class).get();
        activity.cameraRenderer = new CameraRenderer(activity);
        activity.effectParams = new EffectParams("", "", 0);
        activity.gpuFilter = new GPUImageFilter();
        activity.beautyFilter = new BeautyFilter("");
        activity.beautyParams = new BeautyParams();
        set(activity, "previewWidth", 4);
        set(activity, "previewHeight", 4);
        return activity;
    }

    @Test
    public void filterChainsAreBuiltOneAtATimeWithBeautyOnlyWhenOn() throws Exception {
        TemplateCameraActivity activity = camera();
        activity.applyEffect();
        activity.applyEffect();
        // This wait shows that the earlier builds are finished only if effectThread runs its tasks
        // one at a time, in submission order.
        TemplateCameraActivity.effectThread.submit(() -> { }).get(); // the builds before it are done
        // the plain chain: options, the orientation filter and the colour filter, each once; beauty is off
        assertEquals(3, activity.chainFilters.size());
        // A list size equal to its set size means no filter was added twice, even though
        // applyEffect ran twice.
        assertEquals(3, new HashSet<>(activity.chainFilters).size());
        assertFalse(activity.chainFilters.contains(activity.beautyFilter));

        // These are assigned before the third applyEffect, which builds the fisheye chain from
        // them.
        activity.aspectMode = FrameListProvider.AspectMode.FISHEYE;
        activity.effectRenderer = new FilterConfig("");
        activity.currentFilter = FilterType.NOFILTER;
        activity.applyEffect();
        TemplateCameraActivity.effectThread.submit(() -> { }).get(); // the builds before it are done
        // the fisheye chain holds each of its filters once and no empty slot
        assertEquals(5, activity.chainFilters.size());
        assertEquals(5, new HashSet<>(activity.chainFilters).size());
    }

    @Test
    public void theBlurFisheyeStyleTurnsTheBlurOn() throws Exception {
        TemplateCameraActivity activity = camera();
        activity.setOverlayStyle(FisheyeStyleBar.FisheyeStyle.FISHEYE_BLUR);
        assertTrue(activity.blurBackground);
        // Switching to another style clears the flag again, so blurBackground follows the latest
        // style instead of staying on.
        activity.setOverlayStyle(FisheyeStyleBar.FisheyeStyle.FISHEYE_WHITE);
        assertFalse(activity.blurBackground);
    }

    @Test
    public void aTapMapsIntoTheCamerasFocusAreaSpace() throws Exception {
        TemplateCameraActivity activity = camera();
        activity.previewView = new CameraView(activity);
        // Layout without measure is enough to give the view the 2000x1000 size that toFocusRect
        // reads.
        activity.previewView.layout(0, 0, 2000, 1000);
        // the view's centre is the area's centre; the x axis is mirrored and the axes trade places
        Rect rect = (Rect) call(activity, "toFocusRect", new Class<?>[]{float.class, float.class, float.class},
                1500f, 750f, 1f);
        assertEquals(new Rect(450, -550, 550, -450), rect);
    }

    @Test
    public void aCameraWithoutWhiteBalanceHidesItsButtons() throws Exception {
        TemplateCameraActivity activity = camera();
        // The shadow camera's parameters are what the test expects to offer no white-balance
        // modes.
        activity.cameraParams = Camera.open().getParameters();
        FrameLayout panel = new FrameLayout(activity);
        View first = new View(activity);
        // R.id.en and R.id.b2 are the ids bindWhiteBalanceButtons looks up inside the view it is
        // passed; both must end up GONE.
        first.setId(R.id.en);
        View second = new View(activity);
        second.setId(R.id.b2);
        panel.addView(first);
        panel.addView(second);
        call(activity, "bindWhiteBalanceButtons", new Class<?>[]{View.class}, panel);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
    }

    @Test
    public void thePreviewShowsTheStoredPictureAgainAfterAPause() {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The picture is put in BitmapStore, and only its key travels in the intent.
        BitmapStore.store(picture);
        // the screen's extras all go under the hidden name ""
        Intent intent = new Intent().putExtra("", BitmapStore.key);
        ActivityController<PreviewActivity> controller =
                Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        // Pausing and resuming must neither recycle the picture nor swap it; the drawable has to
        // hold the very same Bitmap instance.
        controller.pause().resume();
        assertFalse(picture.isRecycled());
        assertSame(picture, ((BitmapDrawable) controller.get().imageView.getDrawable()).getBitmap());
    }

    @Test
    public void yCameraRestartsThePreviewItStoppedOnPause() {
        yCamera activity = Robolectric.buildActivity(yCamera.class).get();
        // onPause and onResume read cameraView, and get() never created it.
        activity.cameraView = new CameraView(activity);
        Camera camera = Camera.open();
        // CameraProvider holds the camera in class-level state, which the last line of this test
        // clears. If an assertion fails first, that reset is skipped.
        CameraProvider.setCamera(camera);
        camera.startPreview();
        activity.onPause();
        assertFalse(shadowOf(camera).isPreviewing());
        activity.onResume();
        assertTrue(shadowOf(camera).isPreviewing());
        CameraProvider.setCamera(null);
    }

    /** A media store that holds no picture (Robolectric's own refuses the hidden column name "" asked for). */
    public static class EmptyMediaStore extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Returns a cursor with the requested columns and no rows, so every lookup comes back
         * empty.
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return new MatrixCursor(columns);
        }
        /**
         * The write operations change nothing: getType and insert return null, and delete and
         * update report zero rows.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void deletingAPictureWhosePathCannotBeFoundDeletesItsFile() throws Exception {
        // Registering under MediaStore.AUTHORITY routes media store queries to the empty provider.
        Robolectric.setupContentProvider(EmptyMediaStore.class, MediaStore.AUTHORITY);
        File picture = File.createTempFile("picture", ".jpg");
        TemplatePreviewActivity activity = Robolectric.buildActivity(TemplatePreviewActivity.class).get();
        activity.imageView = new ImageView(activity);
        // the path resolver compares the Uri's scheme with the hidden string "" and finds no path
        activity.imageUri = Uri.fromFile(picture);
        activity.showDeleteDialog();
        // Clicks the confirm button of the most recently shown dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted, before the file and the finishing
        // state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picture.exists());
        assertTrue(activity.isFinishing());
    }
}
