/*
 * Tests HomeActivity's buttons and header image. Before permissions are granted, a button click
 * requests them with code 5 and starts nothing else. After onRequestPermissionsResult reports a
 * grant, the pending photo picker opens, and later clicks open their screens directly.
 */
package com.miroro.snappic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.spcam.pic.cam.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MainLooperWait;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Clicks a button and returns the class name of the activity it started; it throws if nothing
     * was started.
     */
    private static String opened(HomeActivity home, int button) {
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachButtonAsksForThePermissionsThenOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // not granted yet: the button asks instead of opening
        home.findViewById(R.id.q8).performClick();
        assertEquals(5, shadowOf(home).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with this action; the
        // following assertNull shows the click opened nothing else.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        // the person taps Allow
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("");
        // Calling the callback directly stands in for the dialog's answer; code 5 matches the
        // request above.
        home.onRequestPermissionsResult(5, new String[]{""}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(PhotoSelectorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertEquals(CameraActivity.class.getName(), opened(home, R.id.oj));
        // After the camera screen opens, view jo is expected to be INVISIBLE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.jo).getVisibility());
        assertEquals(PhotoSelectorActivity.class.getName(), opened(home, R.id.q8));
        assertEquals(SquarePhotoSelectorActivity.class.getName(), opened(home, R.id.q7));
    }

    @Test
    public void headerShowsItsArtOnceGlideHasLoadedIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImageView header = home.findViewById(R.id.lq);
        // Glide decodes on its own threads and answers through the main looper
        MainLooperWait.until(() -> header.getDrawable() != null);
        // The wait above returns once the drawable is set, and this makes the expectation
        // explicit.
        assertNotNull(header.getDrawable());
    }
}
