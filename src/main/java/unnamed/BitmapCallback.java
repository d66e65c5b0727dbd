package unnamed;

import android.graphics.Bitmap;

/** Receives a material's thumbnail picture (FilterItem.loadAsync). */
public interface BitmapCallback {
    /**
     * Has one method, so a lambda can serve as the callback.
     */
    void onBitmapReady(Bitmap bitmap);
}
