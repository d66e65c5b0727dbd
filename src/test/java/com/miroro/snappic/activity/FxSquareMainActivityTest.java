/*
 * End-to-end editor test. A 120x60 red PNG is put in Robolectric's media store and the editor is
 * opened on its URI. Once scaledBitmap is set, the share button must start ShareActivity with a
 * shared bitmap at least 1280 wide. The save button must show the result panel with resultBitmap,
 * squareSize wide, in its image view. MainLooperWait.until is used wherever a result arrives later
 * than the click.
 */
package com.miroro.snappic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.miroro.snappic.application.StyleSnapPicApplication;
import com.spcam.pic.cam.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

import unnamed.MainLooperWait;

@RunWith(RobolectricTestRunner.class)
public class FxSquareMainActivityTest {

    @Test
    public void shareHandsTheRenderedPictureToTheShareScreenAndSaveShowsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "in.jpg");
        // insert returns the URI of a new row, which the next lines fill with the PNG bytes.
        Uri photo = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap picture = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (OutputStream out = context.getContentResolver().openOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FxSquareMainActivity editor = Robolectric.buildActivity(FxSquareMainActivity.class,
                new Intent(Intent.ACTION_VIEW, photo)).setup().get();
        // Waits for the picture to be loaded and scaled before any button is pressed.
        MainLooperWait.until(() -> editor.scaledBitmap != null);

        editor.findViewById(R.id.ou).performClick();
        MainLooperWait.until(() -> shadowOf(editor).peekNextStartedActivity() != null);
        // peek only looked at the intent; getNextStartedActivity here consumes it.
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        Bitmap shared = StyleSnapPicApplication.getSharedBitmap();
        assertNotNull(shared);
        // Expected width is 1280, or squareSize if that is larger; for example, a squareSize of
        // 1080 gives 1280 and 1500 gives 1500.
        assertEquals(Math.max(1280, editor.squareSize), shared.getWidth());

        View resultPanel = editor.findViewById(R.id.q2);
        editor.findViewById(R.id.qc).performClick();
        MainLooperWait.until(() -> resultPanel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, resultPanel.getVisibility());
        ImageView result = editor.findViewById(R.id.l9);
        // assertSame needs the very bitmap object the activity holds, not an equal copy.
        assertSame(editor.resultBitmap, ((BitmapDrawable) result.getDrawable()).getBitmap());
        assertEquals(editor.squareSize, editor.resultBitmap.getWidth());
    }
}
