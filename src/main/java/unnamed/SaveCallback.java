package unnamed;

import android.net.Uri;

/** Told where BitmapSaver wrote a picture, or why it could not. */
public interface SaveCallback {
    /**
     * Gets the written file's path and its uri.
     */
    void onSaved(String path, Uri uri);

    void onError(Exception e);
}
