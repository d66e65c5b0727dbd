package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes a picture off the main thread (BitmapUtils.loadUriBitmap: sampled, turned upright, the
 * longer side fitted to maxSize) and hands it back on the main thread. A null Uri or a picture that
 * can't be read gives null.
 */
public class BitmapDecoder {
    /**
     * One worker thread, so decodes run one at a time in the order they were asked for.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The listener is called once on the main thread, also when decoding throws; it then gets
     * null.
     */
    public static void decode(final Context context, final Uri uri, final int maxSize, final BitmapListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (uri != null) {
                    try {
                        bitmap = BitmapUtils.loadUriBitmap(context, uri, maxSize);
                    } catch (Exception e) {
                        // The failure is only logged; the listener below still runs with null.
                        e.printStackTrace();
                    }
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBitmapLoaded(result);
                    }
                });
            }
        });
    }

    /** A picture file decoded as it is; null when it can't be read. */
    public static Bitmap decode(String path) {
        return path != null ? BitmapFactory.decodeFile(path) : null;
    }
}
