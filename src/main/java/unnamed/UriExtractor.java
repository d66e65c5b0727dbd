/*
 * Takes the bitmap from an intent's "data" extra, saves it as a JPEG temp file and returns a file
 * URI for it, or null if saving gave no path.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class UriExtractor {
    public static Uri getResultUri(Intent data) {
        Uri resultUri;
        Bitmap resultBitmap = (Bitmap) data.getExtras().get("data");
        String filePath = BitmapTempFile.saveJpeg("ResultPic", resultBitmap);
        if (filePath == null || filePath == "") {
            resultUri = null;
        } else {
            resultUri = Uri.fromFile(new File(filePath));
        }
        // The bitmap is recycled only once a URI exists, so after a success the caller must not
        // use it again.
        if (!(resultUri == null || resultBitmap == null || resultBitmap.isRecycled())) {
            resultBitmap.recycle();
        }
        return resultUri;
    }
}
