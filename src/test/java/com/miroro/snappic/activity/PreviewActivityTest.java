package com.miroro.snappic.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.spcam.pic.cam.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BitmapStore;
import unnamed.MainLooperWait;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    @Test
    public void savesTheStoredPicture() throws Exception {
        // The activity finds this picture through BitmapStore.key, passed in the intent.
        BitmapStore.store(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        // the camera screen's extras all share the hidden key ""; its last value names the target
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("", BitmapStore.key);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();

        activity.findViewById(R.id.q1).performClick();
        // BitmapSaver writes on a worker thread and answers through the main looper
        MainLooperWait.until(() -> activity.readyToExit);

        assertTrue(activity.readyToExit);
        // A finished save also leaves the path it wrote.
        assertNotNull(activity.savedPath);
    }
}
