// Stand-in for the ad framework's registry of ad keys: keeps what the application registers as default grants.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    private static final AdManager instance = new AdManager();
    private final List<AdRequestConfig.Grant> defaultGrants = new ArrayList<>();

    public static AdManager getInstance() {
        return instance;
    }

    public void addProvider(AdFormat format, AdKinds.AdPlacement placement, AdKinds.ListenerKind listener,
                            String... keys) {
        defaultGrants.add(new AdRequestConfig.Grant(format, placement, listener, keys));
    }

    public List<AdRequestConfig.Grant> getDefaultGrants() {
        return defaultGrants;
    }
}
