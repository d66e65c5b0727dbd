/*
 * Runs GroupProvider.loadIndex as jobs on a one-thread executor held by a static singleton. Each
 * resulting MediaGroupIndex is posted to the listener through a Handler bound to the Looper of the
 * thread that built the loader. init must be called before submitLoad, since the executor is
 * created only by startExecutor. release shuts the executor down and clears the instance.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Execute on a single thread and
 * deliver result via handler
 *
 */
public class SingleThreadLoader {
    public final Handler handler = new Handler();

    Context context;
    GroupProvider provider;

    private ExecutorService executor;

    GroupListener listener;

    private static SingleThreadLoader instance;

    public SingleThreadLoader(Context context, GroupProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    public static void release() {
        if (instance != null) {
            instance.shutdownExecutor();
        }
        instance = null;
    }

    public static SingleThreadLoader getInstance() {
        return instance;
    }

    /**
     * An existing instance keeps its original context and provider; only its executor is replaced.
     */
    public static void init(Context context, GroupProvider provider) {
        if (instance == null) {
            instance = new SingleThreadLoader(context, provider);
        }
        instance.startExecutor();

    }

    public void startExecutor() {
        if (executor != null) {
            // Shutting down the old executor lets jobs already submitted finish but accepts no new
            // ones.
            executor.shutdown();
        }
        executor = Executors.newFixedThreadPool(1);
    }

    /**
     * Submit retrieve index job
     */
    public void submitLoad() {
        executor.submit(new Runnable() {

            @Override
            public void run() {
                final MediaGroupIndex index = provider.loadIndex(context);
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // listener is read at delivery time, so a listener cleared before then
                        // drops the result.
                        if (listener != null) {
                            listener.onGroupsReady(index);
                        }

                    }
                });

            }
        });
    }

    public void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
        }
        context = null;
    }

    public void setListener(GroupListener listener) {
        this.listener = listener;
    }

}
