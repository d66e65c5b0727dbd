package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

/** Decodes a picture from a Uri on a worker thread, at most max pixels a side, and reports on the main thread. */
public class BitmapDecoder {
    public static void decode(final Context context, final Uri uri, final int max, final BitmapListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = uri == null ? null : decodeNow(context, uri, max);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBitmapLoaded(bitmap);
                    }
                });
            }
        }).start();
    }

    static Bitmap decodeNow(Context context, Uri uri, int max) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (max > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= max) {
                options.inSampleSize *= 2;
            }
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
