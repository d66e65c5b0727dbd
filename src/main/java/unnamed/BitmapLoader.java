/*
 * Static helpers over BitmapFactory, EXIF orientation values and MediaStore queries. Asset and
 * resource loads catch any exception and return null, so callers must check for null. The bounds
 * methods decode only the header to fill outWidth and outHeight, which decodeSampledBitmap then
 * uses to pick an inSampleSize before decoding. scaleToMax and the orientation helpers let callers
 * shrink and turn the result.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;

/**
 * Bitmaps from assets, resources and streams. Asset loads give null when the asset can't be read.
 * The other names (decodeAsset, loadAsset, load, decodeResource, ...) are what other callers call
 * the same loads.
 */
public class BitmapLoader {
    /** The camera screen calls this once; nothing is kept, as the loads take their context as arguments. */
    public static void init(Context context) {
    }

    public static Bitmap loadBitmap(Resources res, String assetPath) {
        // Passes null options, so the asset is decoded at full size with default settings.
        return loadBitmap(res, assetPath, null);
    }

    public static Bitmap loadBitmap(Resources res, String assetPath, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes at half the width and height; BitmapFactory treats values
        // below 1 as 1.
        options.inSampleSize = sampleSize;
        return loadBitmap(res, assetPath, options);
    }

    public static Bitmap loadBitmap(Resources res, String assetPath, BitmapFactory.Options options) {
        // try-with-resources closes the asset stream even when decoding fails; any exception, such
        // as a missing asset, becomes null.
        try (InputStream is = res.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap loadBitmap(Resources res, int resId) {
        try {
            // An undecodable resource gives null from decodeResource, and any thrown exception
            // also becomes null.
            return BitmapFactory.decodeResource(res, resId);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decodeAsset(Resources res, String assetPath) {
        return loadBitmap(res, assetPath);
    }

    public static Bitmap loadAsset(Resources res, String assetPath) {
        return loadBitmap(res, assetPath);
    }

    public static Bitmap load(Resources res, String assetPath) {
        return loadBitmap(res, assetPath);
    }

    public static Bitmap load(Resources res, int resId) {
        return loadBitmap(res, resId);
    }

    public static Bitmap decodeResource(Resources res, int resId) {
        return loadBitmap(res, resId);
    }

    public static Bitmap loadResource(Resources res, int resId) {
        return loadBitmap(res, resId);
    }

    /** Scales down so the longer side is at most maxSize; a bitmap that fits comes back as is. */
    public static Bitmap scaleToMax(Bitmap bitmap, int maxSize) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longer = Math.max(w, h);
        // A non-positive maxSize turns scaling off. Example: 4000x3000 with maxSize 1000 gives
        // scale 0.25 and a 1000x750 result.
        if (maxSize <= 0 || longer <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / longer;
        // Math.max(1, ...) keeps each side at least one pixel; for example, 5000x2 at maxSize 1000
        // rounds the height 0.4 to 0, which becomes 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }

    public static Bitmap scaleToFit(Bitmap bitmap, int maxSize) {
        return scaleToMax(bitmap, maxSize);
    }

    /** An EXIF orientation tag value as clockwise degrees. */
    public static float exifOrientationToDegrees(int orientation) {
        // Only the three pure rotations map to degrees; mirrored and transposed tags, normal and
        // undefined all give 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90f;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180f;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270f;
            default:
                return 0f;
        }
    }

    public static float getExifRotation(int orientation) {
        return exifOrientationToDegrees(orientation);
    }

    /** The orientation (degrees) MediaStore holds for a content Uri; 0 when it has none. */
    public static int getContentRotation(Context context, Uri uri) {
        // Queries only the orientation column, and the cursor is closed by try-with-resources; a
        // null cursor, an empty result or any exception leaves the result at 0.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static int getOrientation(Context context, Uri uri) {
        return getContentRotation(context, uri);
    }

    public static BitmapFactory.Options decodeStreamBounds(InputStream is) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read: no pixels are allocated, but outWidth and outHeight are filled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        return options;
    }

    public static BitmapFactory.Options decodeBounds(InputStream is) {
        return decodeStreamBounds(is);
    }

    public static BitmapFactory.Options decodeResourceBounds(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        return options;
    }

    /** Decodes with the largest power-of-two sample size that keeps both sides at least w x h. */
    public static Bitmap decodeSampledBitmap(InputStream is, BitmapFactory.Options bounds, int reqWidth, int reqHeight) {
        int sample = 1;
        // A non-positive requested width or height leaves the sample at 1, a full-size decode.
        if (reqWidth > 0 && reqHeight > 0) {
            // Doubles the sample while halving again still meets both requested sides. Example:
            // 4000x3000 bounds with 1000x700 requested: 2 gives 2000x1500 and passes, 4 gives
            // 1000x750 and passes, 8 gives 500x375 and fails, so the sample is 4.
            while (bounds.outWidth / (sample * 2) >= reqWidth && bounds.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // The stream must be at the start of the image; a stream already read for its bounds has
        // been consumed and must be opened again.
        return BitmapFactory.decodeStream(is, null, options);
    }

    public static Bitmap decodeSampled(InputStream is, BitmapFactory.Options bounds, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(is, bounds, reqWidth, reqHeight);
    }
}
