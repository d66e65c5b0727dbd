// Stand-in for the remote settings store: nothing is fetched; every read gives its default.
package unnamed;

public class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();
    private ConfigListener listener;

    public static ConfigStore getInstance() {
        return instance;
    }

    public void setListener(ConfigListener listener) {
        this.listener = listener;
    }

    /** No remote settings: reports a failed load. */
    public void fetch() {
        if (listener != null) {
            listener.onLoaded(false);
        }
    }

    public void apply() {
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }
}
