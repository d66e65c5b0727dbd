package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a picture under the chosen folder, adds it to the media store and reports on the main thread. */
public class BitmapSaver {
    public static void saveBitmap(Context context, Bitmap bitmap, SaveLocation location, Bitmap.CompressFormat format,
            final SaveCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            File dir = folder(context, location);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
            final File file = new File(dir, System.currentTimeMillis() + ext);
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(format, 95, out);
            } finally {
                out.close();
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, ext.equals(".png") ? "image/png" : "image/jpeg");
            Uri inserted = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            final Uri uri = inserted != null ? inserted : Uri.fromFile(file);
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSaved(file.getAbsolutePath(), uri);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
        }
    }

    public static void save(Context context, Bitmap bitmap, SaveLocation location, Bitmap.CompressFormat format,
            SaveCallback callback) {
        saveBitmap(context, bitmap, location, format, callback);
    }

    private static File folder(Context context, SaveLocation location) {
        String appDir = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        switch (location) {
            case DCIM:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            case SDROOT:
                return Environment.getExternalStorageDirectory();
            case APPDIR:
                return new File(Environment.getExternalStorageDirectory(), appDir);
            case PICTURES:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            default:
                return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appDir);
        }
    }
}
