/*
 * Loads bitmaps from app resources or URIs, downsampled towards a requested size, corrects their
 * orientation, and scales them so the longer side is at most that size. Each load decodes the
 * bounds first, then decodes a sampled bitmap through BitmapLoader. It then passes the result to
 * rotateAndScale, which recycles any intermediate bitmap it replaces. I/O failures are printed and
 * end in null rather than an exception. centerCrop stands apart and fills exact target dimensions
 * from the middle of a source bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    public static Bitmap centerCrop(Bitmap originBitmap, int width, int height) {
        // Null or recycled sources and non-positive sizes are returned unchanged, without copying.
        if ((originBitmap == null) || (originBitmap.isRecycled()) || (width <= 0) || (height <= 0)) {
            return originBitmap;
        }
        int originWidth = originBitmap.getWidth();
        int originHeight = originBitmap.getHeight();
        float inputRatio = width / (float) (height);
        float originRatio = originWidth / (float) (originHeight);
        Rect originRect = new Rect(0, 0, originWidth, originHeight);
        // Example: a 400x300 source (ratio 1.33) and a 100x100 target (ratio 1) take the else
        // branch. cropWidth is 300 and startX is 50, so the source rectangle 50..350 by 0..300 is
        // drawn scaled into 100x100. Equal ratios keep the whole source.
        if (inputRatio > originRatio) {
            int cropHeight = (int) (originWidth * (1f / inputRatio));
            int startY = (originHeight - cropHeight) / 2;
            originRect.top = startY;
            originRect.bottom = startY + cropHeight;
        }
        else if (inputRatio < originRatio) {
            int cropWidth = (int) (originHeight * inputRatio);
            int startX = (originWidth - cropWidth) / 2;
            originRect.left = startX;
            originRect.right = startX + cropWidth;
        }
        // The result is always a new bitmap, and the source is left for the caller to manage.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(originBitmap, originRect, new Rect(0, 0, width, height), new Paint());
        return bitmap;
    }

    public static Bitmap loadResourceBitmap(Context context, int resId, int requiredSize) {
        Bitmap bitmap;
        // The bounds are read before the raw stream is opened, and the options they give drive the
        // sample size of the real decode.
        BitmapFactory.Options o = BitmapLoader.decodeResourceBounds(context.getResources(), resId);
        try {
            InputStream is = context.getResources().openRawResource(resId);
            bitmap = BitmapLoader.decodeSampledBitmap(is, o, requiredSize, requiredSize);
            is.close();
            // A rotation of 0 means only scaling is applied.
            return rotateAndScale(bitmap, 0, requiredSize);
        }
        catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public static Bitmap loadUriBitmap(Context context, Uri uri, int requiredSize) {
        int orientation = 0;
        String scheme = uri.getScheme();
        if (scheme != null) {
            // For file URIs the EXIF orientation is read from the path. It defaults to 1 when the
            // tag is missing and stays 0 if reading fails.
            if (scheme.equalsIgnoreCase("file")) {
                try {
                    ExifInterface exif = new ExifInterface(uri.getPath());
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (scheme.equalsIgnoreCase("content")) {
                // The content-provider rotation is passed straight to rotateAndScale without going
                // through exifOrientationToDegrees. If a stream fails, orientation is reset and
                // control falls through to the shared attempt below.
                orientation = BitmapLoader.getContentRotation(context, uri);
                try {
                    InputStream is = context.getContentResolver().openInputStream(uri);
                    // Two streams are opened because bounds decoding consumes the first.
                    BitmapFactory.Options o = BitmapLoader.decodeStreamBounds(is);
                    is.close();
                    is = context.getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapLoader.decodeSampledBitmap(is, o, requiredSize, requiredSize);
                    is.close();
                    return rotateAndScale(bitmap, orientation, requiredSize);
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                orientation = 0;
            }
            // File URIs and any other non-null scheme reach here, with the EXIF code converted to
            // degrees before decoding.
            orientation = (int) BitmapLoader.exifOrientationToDegrees(orientation);
            try {
                InputStream is = context.getContentResolver().openInputStream(uri);
                BitmapFactory.Options o = BitmapLoader.decodeStreamBounds(is);
                is.close();

                is = context.getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapLoader.decodeSampledBitmap(is, o, requiredSize, requiredSize);
                is.close();

                return rotateAndScale(bitmap, orientation, requiredSize);
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Reached when the scheme is null or an earlier attempt threw. -1 tells rotateAndScale to
        // skip rotation.
        try {
            InputStream is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options o = BitmapLoader.decodeStreamBounds(is);
            is.close();

            is = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapLoader.decodeSampledBitmap(is, o, requiredSize, requiredSize);
            is.close();

            return rotateAndScale(bitmap, -1, requiredSize);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes ownership of the input bitmap and may recycle it, so callers must use only the
     * returned bitmap.
     */
    protected static Bitmap rotateAndScale(Bitmap bitmap, int rotate, int requiredSize) {
        if (bitmap == null) {
            return null;
        }
        Bitmap temp = bitmap;
        // Both -1 and 0 mean no rotation.
        if ((rotate != -1) && (rotate != 0)) {
            Matrix m = new Matrix();
            m.setRotate(rotate, bitmap.getWidth(), bitmap.getHeight());
            // createBitmap sizes the result from the rotated bounds; for example, 90 degrees swaps
            // width and height.
            temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // createBitmap can return the same object, so the source is recycled only when a new
            // one was made.
            if ((temp != bitmap) && (!bitmap.isRecycled())) {
                bitmap.recycle();
            }
        }
        int w = temp.getWidth();
        int h = temp.getHeight();
        // Example with requiredSize 1000: 4000x3000 gives factor 1.33, then w=1000 and h=750;
        // 3000x4000 gives h=1000 and w=750. A square image takes the long branch. If both sides
        // are below requiredSize, the size stays as it is.
        if (temp != null && Math.max(temp.getWidth(), temp.getHeight()) >= requiredSize) {
            float factor = (float) temp.getWidth() / (float) temp.getHeight();
            if (factor > 1f) { //wide
                w = (w > requiredSize) ? requiredSize : w;
                h = (int) (w / factor);
            } else { //long
                h = (h > requiredSize) ? requiredSize : h;
                w = (int) (h * factor);
            }
        }
        Bitmap newbitmap = null;
        // on out-of-memory, retry with progressively smaller sizes
        try {
            // For a 1000x750 target the attempts are 1000x750, 900x675, 800x600 and then 600x450.
            // An OutOfMemoryError from the last attempt is not caught.
            newbitmap = Bitmap.createScaledBitmap(temp, w, h, true);
        } catch (OutOfMemoryError ex) {
            float ratio = 0.9f;
            try {
                newbitmap = Bitmap.createScaledBitmap(temp, (int) (w * ratio), (int) (h * ratio), true);
            } catch (OutOfMemoryError ex2) {
                ratio = 0.8f;
                try {
                    newbitmap = Bitmap.createScaledBitmap(temp, (int) (w * ratio), (int) (h * ratio), true);
                } catch (OutOfMemoryError ex3) {
                    ratio = 0.6f;
                    newbitmap = Bitmap.createScaledBitmap(temp, (int) (w * ratio), (int) (h * ratio), true);

                }
            }
        }
        Log.v("t", String.valueOf(newbitmap.getWidth()) + String.valueOf(newbitmap.getHeight()));
        // createScaledBitmap may return its input unchanged when the size already matches, so temp
        // is recycled only when a distinct bitmap came back.
        if (temp != newbitmap) {
            temp.recycle();
        }
        return newbitmap;
    }
}
