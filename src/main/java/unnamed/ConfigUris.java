package unnamed;

import android.content.Context;
import android.net.Uri;

import com.spcam.pic.cam.editor.R;

/**
 * The base addresses of the online material store, read from the app's configuration strings.
 */
public class ConfigUris {

    public static Uri getDefaultUri(Context context) {
        return Uri.parse(context.getString(R.string.store_default_uri));
    }

    /**
     * The alternative store address, parsed the same way as getDefaultUri but from its own string
     * resource.
     */
    public static Uri getBackupUri(Context context) {
        return Uri.parse(context.getString(R.string.store_backup_uri));
    }
}
