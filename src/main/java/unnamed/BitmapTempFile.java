package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a bitmap to a named file (UriExtractor: the picture a camera or picker returned as a "data" bitmap).
 */
public class BitmapTempFile {

    /**
     * Writes bitmap as a JPEG file called name in java.io.tmpdir (the app's cache folder on Android) and returns
     * its path; null when there is no bitmap or the write fails.
     */
    public static String saveJpeg(String name, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // A file with the same name is overwritten, so reusing a name replaces the earlier
        // picture.
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95; null also comes back when compress reports failure.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? file.getPath() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
