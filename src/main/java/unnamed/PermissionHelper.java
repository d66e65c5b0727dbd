/*
 * Keeps state between calls, so check() has to come first: allGranted() and requestPermissions()
 * use the list it fills. handleResult() takes the arrays that the activity's permission result
 * callback receives and ignores the permission names.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for one activity: check() keeps the request code and the permissions not
 * granted yet; requestPermissions() asks for those; handleResult() reports the code to the
 * listener only when every result is granted.
 */
public class PermissionHelper {

    public interface ResultListener {
        void onResult(int requestCode);
    }

    private final Activity activity;
    private ResultListener listener;
    /**
     * Replaced by each check; before the first check it is empty, so allGranted() returns true.
     */
    private final List<String> missing = new ArrayList<>();
    /**
     * The code from the last check, or 0 before any check.
     */
    private int requestCode;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void check(String[] permissions, int requestCode) {
        this.requestCode = requestCode;
        // Clearing keeps permissions from an earlier check out of this one.
        missing.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
    }

    public boolean allGranted() {
        return missing.isEmpty();
    }

    public void requestPermissions() {
        // When nothing is missing no request is made, so no result will arrive; callers should
        // test allGranted() first.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, reports nothing.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // One denial is enough to report nothing: {GRANTED, DENIED} never reaches the listener.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (listener != null) {
            // The listener gets the code passed in here, not the one stored by check.
            listener.onResult(requestCode);
        }
    }
}
