// Stand-in for Firebase Remote Config: every fetch fails (no remote config); values read as "".
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class RemoteConfigClient {
    private static final RemoteConfigClient instance = new RemoteConfigClient();

    public static RemoteConfigClient getInstance() {
        return instance;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // The task always fails here, unlike Firebase Remote Config, which fetches values from its
        // server.
        source.trySetException(new IllegalStateException("no remote config"));
        return source.getTask();
    }

    public boolean activate() {
        return false;
    }

    public String getString(String key) {
        return "";
    }
}
