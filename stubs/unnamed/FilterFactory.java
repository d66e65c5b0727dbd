// Stand-in for the GPU filter library's FilterFactory: no GL runs here, so a filter hands back the input bitmap.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class FilterFactory {
    public static void applyFilterAsync(Context context, Bitmap bitmap, FilterType type, ResultCallback callback) {
        callback.onBitmapLoaded(bitmap);
    }
}
