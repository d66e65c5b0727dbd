package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

/**
 * Client for sending requests to an application in a different process.
 */
public final class IpcClient {

    /** {@link IpcClient} singleton. */
    @GuardedBy("MessengerIpcClient.class")
    private static IpcClient instance;

    /** Queue that currently accepts incoming requests. */
    @GuardedBy("this")
    private RequestQueue queue = new RequestQueue(this);

    @GuardedBy("this")
    private int requestCounter = 1;
    final ScheduledExecutorService executor;
    final Context appContext;

    /** {@code instance} should be accessed only through {@link #getInstance(Context)}. */
    private IpcClient(Context applicationContext, ScheduledExecutorService executor) {
        this.executor = executor;
        this.appContext = applicationContext.getApplicationContext();
    }

    private synchronized int nextId() {
        return requestCounter++;
    }

    /** Gets the {@link IpcClient} singleton. */
    public static synchronized IpcClient getInstance(Context context) {
        if (instance == null) {
            instance =
                new IpcClient(
                    context, Executors.newSingleThreadScheduledExecutor());
        }
        return instance;
    }

    /** Enqueues a request, and starts processing if necessary. */
    @SuppressWarnings("FutureReturnValueIgnored")
    private synchronized <T> Task<T> enqueue(Request<T> request) {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            Log.d("MessengerIpcClient", "Queueing " + request);
        }
        if (!this.queue.add(request)) {
            this.queue = new RequestQueue(this);
            this.queue.add(request);
        }
        return request.completionSource.getTask();
    }

    /** Enqueues a request carrying {@code data} and returns its task. */
    public final Task<Bundle> sendRequest(int serviceId, Bundle data) {
        return enqueue(new BundleRequest(nextId(), serviceId, data));
    }

}
