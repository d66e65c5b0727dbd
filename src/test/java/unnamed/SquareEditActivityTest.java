/*
 * Drives SquareEditActivity end to end under Robolectric with native graphics. open inserts a
 * red-and-blue PNG into the media store, launches the editor on its URI and waits on the main
 * looper until the scaled bitmap exists. shot then draws the square view into a bitmap so tests
 * can read its pixels. The tests click tool bar buttons and list items through tool and choose and
 * check colours at computed points. They also save into the media store and read the result back,
 * and follow the back key from closing a tool to the exit dialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.spcam.pic.cam.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareEditActivityTest {

    /** A 120 x 60 picture, red left half, blue right half, opened in the editor. */
    private static SquareEditActivity open() throws Exception {
        // Inserting a row first gives a content URI to write the PNG into and to pass in the VIEW
        // intent.
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "in.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap picture = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 60; x < 120; x++) {
            for (int y = 0; y < 60; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // PNG is lossless, so the pure red and blue survive decoding and exact colour equality
            // can be asserted later.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SquareEditActivity activity = Robolectric.buildActivity(SquareEditActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        // The bitmap is prepared in the background and delivered through the main looper, so the
        // looper must be run until it appears.
        MainLooperWait.until(() -> activity.scaledBitmap != null);
        assertNotNull(activity.scaledBitmap);
        return activity;
    }

    private static Bitmap shot(SquareEditActivity activity) {
        // Idling the main looper first lets pending layout and redraw work from the previous click
        // take effect before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.squareView;
        // The capture uses the view's current size, so it only works after layout has given the
        // view a width and height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void tool(SquareEditActivity activity, int id) {
        activity.mainToolBar.findViewById(id).performClick();
    }

    private static void choose(SquareEditActivity activity, int position) {
        // Tools present their choices in the list with id i3. performItemClick passes the position
        // as both position and id, with no view.
        AdapterView<?> list = activity.findViewById(R.id.i3);
        list.performItemClick(null, position, position);
    }

    /**
     * Equal red, green and blue channels mean the pixel has no hue, which is what a black and
     * white filter produces.
     */
    private static boolean grey(int color) {
        return Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color);
    }

    @Test
    public void eachToolChangesWhatTheSquareShows() throws Exception {
        SquareEditActivity activity = open();
        int size = activity.squareView.getWidth();
        assertTrue(size > 0);
        // The 2:1 picture fitted at 0.75 spans 0.75 of the width, centred. For a size of 400 it
        // runs from x 50 to 350 with red up to 200, and left = 200 - 100 = 100 lies in the red
        // half.
        int left = size / 2 - size / 4;  // left part of the picture (fitted 2:1 at 0.75)
        assertEquals(Color.RED, shot(activity).getPixel(left, size / 2));

        // editor: flip mirrors, reset restores, a quarter turn stands the picture up, 180 turns it over
        tool(activity, R.id.sq_tool_editor);
        activity.findViewById(R.id.sq_edit_flip).performClick();
        // Flip mirrors the picture, so the same left point now shows the blue half.
        assertEquals(Color.BLUE, shot(activity).getPixel(left, size / 2));
        activity.findViewById(R.id.sq_edit_reset).performClick();
        assertEquals(Color.RED, shot(activity).getPixel(left, size / 2));
        activity.findViewById(R.id.sq_edit_right).performClick();
        // After the quarter turn red is expected just above the centre, at size/2 - size/8, which
        // is y 150 for a size of 400.
        assertEquals(Color.RED, shot(activity).getPixel(size / 2, size / 2 - size / 8));
        activity.findViewById(R.id.sq_edit_rotate180).performClick();
        // The half turn follows the quarter turn without a reset, so the expected blue comes from
        // both turns together.
        assertEquals(Color.BLUE, shot(activity).getPixel(left, size / 2));

        // blur: the slider zooms the picture over its blurred copy; confirm turns the ground white
        activity.findViewById(R.id.sq_edit_reset).performClick();
        tool(activity, R.id.sq_tool_blur);
        // Before the slider moves, this point near the top of the square shows the blurred copy
        // rather than the sharp red picture.
        assertNotEquals(Color.RED, shot(activity).getPixel(size / 2 - 5, 60));
        SeekBar seek = activity.findViewById(R.id.sq_blur_seek);
        // The listener is called directly with progress 100 and fromUser true, which skips touch
        // handling on the SeekBar.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 100, true);
        assertEquals(Color.RED, shot(activity).getPixel(size / 2 - 5, 60));
        // Before confirm, the corner still shows the blurred ground and not white.
        assertNotEquals(Color.WHITE, shot(activity).getPixel(2, 2));
        activity.findViewById(R.id.sq_blur_confirm).performClick();
        assertEquals(Color.WHITE, shot(activity).getPixel(2, 2));

        // background: a colour, a gradient, a tile
        tool(activity, R.id.sq_tool_background);
        choose(activity, 2);
        // Item 2 must fill the whole ground with the opaque colour 0xFFE53935.
        assertEquals(0xFFE53935, shot(activity).getPixel(2, 2));
        choose(activity, 10);
        Bitmap gradient = shot(activity);
        // Top and bottom corners that differ show a gradient rather than a flat fill. size - 3
        // keeps the point inside the view.
        assertNotEquals(gradient.getPixel(2, 2), gradient.getPixel(2, size - 3));
        choose(activity, 14);
        Bitmap tiled = shot(activity);
        // x 2 and x 12 in the top row fall in different parts of the tile, which shows the tile
        // repeats at its own size here. The SCALE test expects red at x 12 instead.
        assertEquals(Color.rgb(220, 40, 40), tiled.getPixel(2, 2));
        assertEquals(Color.rgb(255, 236, 170), tiled.getPixel(12, 2));

        // filter: the third filter is black and white
        tool(activity, R.id.sq_tool_filter);
        choose(activity, 2);
        // This point a quarter across at mid-height lies in the red half, so grey there proves the
        // filter removed the colour. Item 0 must bring back exact red.
        assertTrue(grey(shot(activity).getPixel(size / 4, size / 2)));
        choose(activity, 0);
        assertEquals(Color.RED, shot(activity).getPixel(size / 4, size / 2));

        // frame: none, shadow, feather, overlay, a tiled border
        tool(activity, R.id.sq_tool_frame);
        choose(activity, 0);
        Bitmap none = shot(activity);
        // At full width the 2:1 picture is size/2 high and centred, so its top edge sits at
        // size/4, and the +1 steps just inside it.
        int edge = size / 4 + 1;  // the picture's top edge at full ratio
        choose(activity, 1);
        // The bottom edge is at size - size/4, so size - edge + 3 is two pixels below it, where a
        // shadow would change the ground.
        assertNotEquals(none.getPixel(size / 2, size - edge + 3), shot(activity).getPixel(size / 2, size - edge + 3));
        choose(activity, 2);
        // Feathering softens the picture's edge, so the pixel on the top edge changes.
        assertNotEquals(none.getPixel(size / 2, edge), shot(activity).getPixel(size / 2, edge));
        choose(activity, 3);
        // size/4 lies over the red half, so strong green and blue just inside the top edge show
        // the overlay drawn on top of the picture.
        int mount = shot(activity).getPixel(size / 4, edge + 1);
        assertTrue(Color.green(mount) > 100 && Color.blue(mount) > 100);
        choose(activity, 4);
        assertEquals(Color.rgb(90, 50, 20), shot(activity).getPixel(1, 1));
    }

    @Test
    public void aScaleBackgroundIsStretchedOverTheSquare() throws Exception {
        SquareEditActivity activity = open();
        tool(activity, R.id.sq_tool_background);
        // Tool panels are added under R.id.np, and the open tool bar is its first child.
        ViewGroup tools = activity.findViewById(R.id.np);
        SquareToolBarView bar = (SquareToolBarView) tools.getChildAt(0);
        ((StickerMaterial) bar.dataSource.getItem(14)).setTitleMode(StickerMaterial.TitleMode.SCALE);
        choose(activity, 14);
        // the tile's red left third now spans a third of the square
        assertEquals(Color.rgb(220, 40, 40), shot(activity).getPixel(12, 2));
    }

    @Test
    public void backgroundPickerOpensItsColourDialog() {
        // An anonymous subclass with no overrides is created and never added to a window, so only
        // building and showing the dialog is exercised.
        BackgroundPickerView picker = new BackgroundPickerView(Robolectric.buildActivity(Activity.class).setup().get()) {
        };
        picker.showColorDialog();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void saveWritesAJpegAndShowsTheResult() throws Exception {
        SquareEditActivity activity = open();
        // R.id.qc starts the save, which finishes through the main looper, so the test waits until
        // the result panel is visible.
        activity.findViewById(R.id.qc).performClick();
        MainLooperWait.until(() -> activity.resultPanel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.resultPanel.getVisibility());
        // The saved result must be exactly squareSize wide.
        assertEquals(activity.squareSize, activity.resultBitmap.getWidth());
        Context context = RuntimeEnvironment.getApplication();
        // Rows whose display name differs from the input's are the saved images, and exactly one
        // must exist.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DISPLAY_NAME + " != ?",
                new String[]{"in.jpg"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            Uri saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding only the bounds reads the header for the MIME type without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(context.getContentResolver().openInputStream(saved), null, options);
            assertEquals("image/jpeg", options.outMimeType);
        }
        // R.id.q3 must hide the result panel again, as INVISIBLE rather than GONE.
        activity.findViewById(R.id.q3).performClick();
        assertEquals(View.INVISIBLE, activity.resultPanel.getVisibility());
    }

    @Test
    public void backClosesAnOpenToolBeforeAskingToExit() throws Exception {
        SquareEditActivity activity = open();
        ViewGroup tools = activity.findViewById(R.id.np);
        assertEquals(1, tools.getChildCount());  // the frame tool opens with the picture
        // The last alert dialog shown during loading is remembered, so the test can confirm the
        // first back press opens no new one.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only removes the open tool panel.
        assertEquals(0, tools.getChildCount());
        assertEquals(progress, ShadowAlertDialog.getLatestAlertDialog());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(progress, dialog);
        assertTrue(dialog.isShowing());
        // The neutral button must finish the activity and dismiss the dialog. The looper is idled
        // so the dismissal runs before the checks.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
