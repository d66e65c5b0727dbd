/*
 * Fills in a LabelStyle's background bitmap on demand and returns the same style object, so the
 * call can be chained.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads a label style's background picture from the assets, once.
 */
public class LabelStyleLoader {

    public static LabelStyle load(LabelStyle style, Context context) {
        // A null style or the plain style, which has an empty background name, comes back
        // untouched.
        if (style == null || style.getBackgroundName().length() == 0) {
            return style;
        }
        Bitmap bitmap = style.getBitmap();
        // Loads again when the picture was never loaded or has since been recycled.
        if (bitmap == null || bitmap.isRecycled()) {
            style.setBitmap(BitmapLoader.loadBitmap(context.getResources(), style.getBackgroundName()));
        }
        return style;
    }
}
