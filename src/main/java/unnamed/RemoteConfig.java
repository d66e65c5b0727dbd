package unnamed;

import java.util.Map;

/**
 * The ad set-up read from remote config as JSON (AdUnitRegistry.remoteConfig).
 */
public class RemoteConfig {
    public Map<String, Object> settings;
    public String bannerUnitId;
    public String interstitialUnitId;
    public String admobId;
    public String facebookId;
    /** 0: AdMob first, 1: Facebook. */
    public int provider;
    /**
     * These per-provider interstitial ids are separate from the generic interstitialUnitId.
     */
    public String admobInterstitialId;
    public String facebookInterstitialId;
}
