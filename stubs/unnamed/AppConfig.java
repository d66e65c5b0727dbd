// Stand-in for the ad framework's switch: ads are off.
package unnamed;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return false;
    }
}
