/*
 * Holds one process-wide ConfigStore that fetches configuration when first created and again on an
 * hourly scheduled job. The constructor registers a listener that applies the store once it is
 * ready and sends a change notification on each update. It then calls init, which registers a
 * resolver that maps the job tag to a SyncTask, starts a fetch and schedules the repeating job.
 * The getters pass straight through to the store.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class ConfigManager {
    /**
     * Tag shared by the job request and the resolver, so the scheduler can map a fired job back to
     * a SyncTask.
     */
    public static final String key = IoUtils.normalize(StringDecoder.decode(""));

    private static volatile ConfigManager                  instance;
    public                  ConfigStore                    prefs;

    private ConfigManager() {
        prefs = ConfigStore.getInstance();
        prefs.setListener(new ConfigListener() {
            @Override
            public void onLoaded(boolean success) {

            }

            @Override
            public void onUpdated(boolean success) {
                ConfigNotifier.notifyChanged();
            }

            @Override
            public void onReady() {
                prefs.apply();
            }

            @Override
            public void onStarted() {

            }
        });
        // Runs after the listener is set, so callbacks from the first fetch reach it.
        init();
    }

    private void init() {
        // The resolver is registered before the job is scheduled, so a job fired with this tag can
        // be built; any other tag yields null.
        JobManager.getInstance(AppUtils.getApplication()).addResolver(new CommandResolver() {
            @Override
            public ScheduledTask resolve(String tag) {
                if (key.equals(tag)) {
                    return new SyncTask();
                }
                return null;
            }
        });
        prefs.fetch();
        // Refresh the configuration every hour
        new JobRequest.Builder(key)
                .setInterval(TimeUnit.MINUTES.toMillis(60))
                .setReplace(true)
                .build()
                .schedule();
    }

    public static ConfigManager getInstance() {
        // Double-checked locking; the volatile field lets other threads see the fully constructed
        // instance.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        // Unboxes defaultValue, so passing null throws NullPointerException.
        return prefs.getBoolean(key, defaultValue.booleanValue());
    }

    class SyncTask extends ScheduledTask {
        private SyncTask() {}

        @Override
        public ScheduledTask.Result onRun(ScheduledTask.Params params) {
            // Returns SUCCESS no matter what fetch does.
            prefs.fetch();
            return ScheduledTask.Result.SUCCESS;
        }
    }
}
