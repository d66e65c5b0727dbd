/*
 * Walks PermissionHelper through one permission cycle. check marks the two permissions as not
 * granted, and requestPermissions asks the activity with request code 6. handleResult calls the
 * listener only for a result in which every entry is granted. Once the shadow application grants
 * both permissions, a fresh check reports all granted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void reportsOnlyWhenEveryPermissionIsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper helper = new PermissionHelper(activity);
        List<Integer> results = new ArrayList<>();
        // The listener appends each code it receives, so the list shows how many times it fired
        // and with which code.
        helper.setListener(results::add);
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

        helper.check(perms, 6);
        assertFalse(helper.allGranted());
        helper.requestPermissions();
        assertEquals(6, shadowOf(activity).getLastRequestedPermission().requestCode);

        int g = PackageManager.PERMISSION_GRANTED;
        int d = PackageManager.PERMISSION_DENIED;
        helper.handleResult(6, perms, new int[]{g, d});
        // An empty result array, as delivered when a request is cancelled, must not count as all
        // granted.
        helper.handleResult(6, perms, new int[0]);
        assertTrue(results.isEmpty());
        helper.handleResult(6, perms, new int[]{g, g});
        assertEquals(List.of(6), results);

        shadowOf(activity.getApplication()).grantPermissions(perms);
        helper.check(perms, 6);
        assertTrue(helper.allGranted());
    }
}
