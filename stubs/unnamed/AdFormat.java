// Stand-in for the ad framework's format/network kinds.
package unnamed;

public enum AdFormat {
    PRIMARY, SECONDARY, TERTIARY, PLACEMENT, INTERS, SPLASH,
    BANNER, INTERSTITIAL, NATIVE, REWARDED, APP_OPEN, MREC, VIDEO;

    public static final String FORMAT_KEY = "format";

    public static AdFormat fromString(String name) {
        for (AdFormat f : values()) {
            if (f.name().equalsIgnoreCase(name)) {
                return f;
            }
        }
        return null;
    }
}
