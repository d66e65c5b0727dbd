package com.miroro.snappic.activity;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.MainLooperWait;

@RunWith(RobolectricTestRunner.class)
public class SnapPicMainActivityTest {

    // The screen's layout stops at a hidden colour string, so the save step is driven on an
    // activity that is not created.
    @Test
    public void failedSaveTellsTheUserAndEndsTheExport() throws Exception {
        SnapPicMainActivity editor = Robolectric.buildActivity(SnapPicMainActivity.class).get();
        // Actions 2 and 3 both take the save path and must both clear exporting on failure.
        for (int action = 2; action <= 3; action++) {
            // Clears the previous pass's toast so the wait below needs a new one.
            ShadowToast.reset();
            editor.pendingAction = action;
            editor.exporting = Boolean.TRUE;
            Bitmap unsaveable = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            // A recycled bitmap cannot be compressed, so the save is forced to fail.
            unsaveable.recycle();
            editor.onGetResultBitmap(unsaveable);
            MainLooperWait.until(() -> ShadowToast.getLatestToast() != null);
            assertFalse(editor.exporting);
        }
    }
}
