/*
 * Holds an asynchronous image loader's log tag, cache-name prefix, two-thread pool and a Handler
 * bound to the Looper of the constructing thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * класс загрузчика изображений
 */
public class ImageLoaderResources
{
    static String LOG_TAG = "AsyncImageLoader";
    static String CACHE_PREFIX = "cache_";

    private ExecutorService executor = Executors.newFixedThreadPool(2);
    public final Handler mainHandler = new Handler();
}
