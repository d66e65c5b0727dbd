package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The activities opened so far, held weakly so a finished one can be collected. */
public class ActivityStack {
    /**
     * Created eagerly, giving one list for the whole process.
     */
    private static final ActivityStack instance = new ActivityStack();
    private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        // Entries are never removed here, and adding the same activity twice gives two entries.
        activities.add(new WeakReference<Activity>(activity));
    }
}
