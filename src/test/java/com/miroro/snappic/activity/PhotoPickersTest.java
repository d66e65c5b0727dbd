/*
 * Checks that each picker, given an OK result carrying a photo URI, starts its editor with that
 * URI as an extra and finishes. PhotoSelectorActivity leads to FxSquareMainActivity and
 * SquarePhotoSelectorActivity to SnapPicMainActivity.
 */
package com.miroro.snappic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickersTest {

    /** The picker opened its editor and closed. */
    private static Intent next(Activity picker) {
        // Checked before reading the intent: the picker must already be finishing once it has
        // started its editor.
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void eachPickerHandsThePickedPhotoToItsEditor() {
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // the key is a hidden string (""): the caption editor reads it back, the square editor reads other keys
        Intent picked = new Intent().setData(photo);
        PhotoSelectorActivity squarePicker = Robolectric.buildActivity(PhotoSelectorActivity.class).setup().get();
        // Calls onActivityResult directly with request code 1 and the picked URI as data, as if a
        // pick had returned OK.
        squarePicker.onActivityResult(1, Activity.RESULT_OK, picked);
        Intent square = next(squarePicker);
        assertEquals(FxSquareMainActivity.class.getName(), square.getComponent().getClassName());
        assertEquals(photo, square.getParcelableExtra(""));
        // The same picked intent is reused; the first picker only read from it.
        SquarePhotoSelectorActivity captionPicker = Robolectric.buildActivity(SquarePhotoSelectorActivity.class).setup().get();
        captionPicker.onActivityResult(1, Activity.RESULT_OK, picked);
        Intent caption = next(captionPicker);
        assertEquals(SnapPicMainActivity.class.getName(), caption.getComponent().getClassName());
        assertEquals(photo, caption.getParcelableExtra(""));
    }
}
