/*
 * Decodes PhotoItem thumbnails on a four-thread pool held by a static singleton. Each result is
 * posted to a callback through a Handler bound to the Looper of the thread that created the
 * instance. init must run before loadThumbnail, since the pool is created only by startExecutor.
 * release shuts the pool down and clears the instance, and getInstance then returns null until the
 * next init.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailLoader {
    private static ThumbnailLoader instance;
    public final Handler mainHandler = new Handler();

    private ExecutorService executor;

    public static void release() {
        if (instance != null) {
            instance.shutdownExecutor();
        }
        instance = null;
    }

    public static void init() {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        instance.startExecutor();
    }

    public static ThumbnailLoader getInstance() {
        return instance;
    }

    public void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
        }
    }

    public void startExecutor() {
        // Shutting down the old pool lets queued decodes finish but refuses new ones; later loads
        // go to the new pool.
        if (executor != null) {
            shutdownExecutor();
        }

        int threads = 4;

        executor = Executors.newFixedThreadPool(threads);
    }

    public void loadThumbnail(final Context context, final PhotoItem item, final LoadCallback callback,
            final boolean fullSize) {
        executor.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    final Bitmap bitmap;
                    if (fullSize) {
                        bitmap = item.loadThumbnail(context);
                    } else {

                        // The thumbnail side is a fifth of the screen height, at least 120: a 1920
                        // screen gives 384, while 480 gives 96, which is raised to 120.
                        int thumbHeight = DimensionUtils.getScreenHeight(context) / 5;
                        if (thumbHeight < 120) {
                            thumbHeight = 120;
                        }
                        bitmap = item.loadThumbnail(context, thumbHeight);
                    }
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // A null callback drops the result, and a null bitmap is reported
                            // through onFailed.
                            if (callback == null) {
                                return;
                            }
                            if (bitmap != null) {
                                callback.onLoaded(item, bitmap);
                            } else {
                                callback.onFailed(item);
                            }

                        }
                    });
                } catch (Exception e) {

                    // An exception calls onFailed directly on the worker thread rather than
                    // through mainHandler.
                    callback.onFailed(item);
                }
            }
        });
    }

    public interface LoadCallback {
        void onFailed(PhotoItem item);

        void onLoaded(PhotoItem item, Bitmap bitmap);
    }
}
