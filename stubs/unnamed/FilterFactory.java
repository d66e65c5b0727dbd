// Stand-in for the GPU image-filter library's filter factory: no GL runs here, so each result is the input bitmap.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

public class FilterFactory {
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        return new GPUImageFilter();
    }

    public static GPUImageFilter create(Context context, FilterType type) {
        return createFilter(context, type);
    }

    public static void applyFilters(Bitmap bitmap, GPUImageFilter filter, ResultCallback callback) {
        callback.onBitmapLoaded(bitmap);
    }

    public static void applyFilterAsync(Context context, Bitmap bitmap, FilterType type, ResultCallback callback) {
        callback.onBitmapLoaded(bitmap);
    }
}
