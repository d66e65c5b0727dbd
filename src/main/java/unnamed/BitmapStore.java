package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.HashMap;
import java.util.Map;

/** Hands the captured picture from the camera screen to the preview screen, under one key. */
public class BitmapStore {
    public static final String key = "template_camera_bitmap";

    private static final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    public static synchronized void store(Bitmap bitmap) {
        // One fixed key, so each store replaces the last picture; the replaced bitmap is not
        // recycled.
        bitmaps.put(key, bitmap);
    }

    public static synchronized Bitmap get(String name) {
        return bitmaps.get(name);
    }

    public static Bitmap getBitmap(String name) {
        return get(name);
    }

    /** A new bitmap turned clockwise by degrees; the source is recycled when a new one was made. */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        // Multiples of 360, including 0 and negatives, return the same bitmap untouched.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // After a rotation the source is recycled; use only the returned bitmap.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
