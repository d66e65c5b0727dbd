// Stand-in for the job library's manager: keeps the job creators; no job runs in the background.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JobManager {
    private static JobManager instance;
    private final List<CommandResolver> resolvers = new ArrayList<>();

    public static synchronized JobManager getInstance(Context context) {
        if (instance == null) {
            instance = new JobManager();
        }
        return instance;
    }

    public void addResolver(CommandResolver resolver) {
        resolvers.add(resolver);
    }
}
