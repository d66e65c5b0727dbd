package unnamed;

/**
 * Holds the settings part of the last remote config applied.
 */
public class SettingsManager {
    /**
     * Created when the class loads. Every caller shares this one holder.
     */
    private static final SettingsManager instance = new SettingsManager();
    private Object settings;

    public static SettingsManager getInstance() {
        return instance;
    }

    public void apply(Object settings) {
        // Replaces the previous settings outright. Nothing is merged.
        this.settings = settings;
    }
}
