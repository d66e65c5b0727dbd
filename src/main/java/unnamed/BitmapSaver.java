/*
 * save hands the work to one background thread, so saves run one at a time in submission order.
 * write inserts a MediaStore row, streams the compressed bitmap into it and returns its Uri, and
 * save posts the outcome to the main thread. Any exception becomes onError, and a null callback
 * drops the result.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes a bitmap into the shared pictures through MediaStore (Pictures/<app name>/ for
 * PICTURESAPPDIR) off the main thread, then reports the file path and content Uri on the main thread.
 */
public class BitmapSaver {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void save(final Context context, final Bitmap bitmap, final SaveLocation location,
                            final Bitmap.CompressFormat format, final SaveCallback callback) {
        // The application context is used so the queued work does not hold the caller's activity.
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets write hand back the file path alongside the Uri; it
                // stays null if write fails before the file name is built.
                final String[] path = new String[1];
                Uri uri = null;
                Exception error = null;
                try {
                    uri = write(appContext, bitmap, location, format, path);
                } catch (Exception e) {
                    error = e;
                }
                final Uri savedUri = uri;
                final Exception failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (failure != null) {
                            callback.onError(failure);
                        } else {
                            callback.onSaved(path[0], savedUri);
                        }
                    }
                });
            }
        });
    }

    public static void saveBitmap(Context context, Bitmap bitmap, SaveLocation location,
                                  Bitmap.CompressFormat format, SaveCallback callback) {
        save(context, bitmap, location, format, callback);
    }

    private static Uri write(Context context, Bitmap bitmap, SaveLocation location,
                             Bitmap.CompressFormat format, String[] path) throws IOException {
        // A missing or recycled bitmap fails early as an IOException, which reaches onError.
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IOException("no bitmap to save");
        }
        // DCIM saves to the DCIM folder and every other location to Pictures; PICTURESAPPDIR and
        // APPDIR add a subfolder named after the app's label.
        String folder = location == SaveLocation.DCIM ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES;
        if (location == SaveLocation.PICTURESAPPDIR || location == SaveLocation.APPDIR) {
            folder += File.separator + context.getApplicationInfo().loadLabel(context.getPackageManager());
        }
        boolean png = format == Bitmap.CompressFormat.PNG;
        // The file is named by the current time in milliseconds; any format other than PNG and
        // JPEG gets .webp.
        String name = System.currentTimeMillis() + (png ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp");
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        path[0] = file.getAbsolutePath();

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : format == Bitmap.CompressFormat.JPEG ? "image/jpeg" : "image/webp");
        // From Android 10 the row gets a relative path and is marked pending, which hides it from
        // other apps while it is written; older versions need the folder created and the absolute
        // path stored in DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        } else {
            file.getParentFile().mkdirs();
            values.put(MediaStore.Images.Media.DATA, path[0]);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("MediaStore refused " + name);
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Quality 95 applies to JPEG and WEBP; PNG is lossless and ignores it.
            if (out == null || !bitmap.compress(format, 95, out)) {
                throw new IOException("could not write " + name);
            }
        } catch (IOException e) {
            // A failed write deletes the half-made row before rethrowing, so no empty entry is
            // left in MediaStore.
            resolver.delete(uri, null, null);
            throw e;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Clearing the pending flag makes the finished image visible to other apps.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        }
        return uri;
    }
}
