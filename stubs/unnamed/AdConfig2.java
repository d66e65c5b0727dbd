// Stand-in for the ad framework's placement and listener kinds (one enum each for the names
// AdSlot/AdTypes/AdConfig2/AdProvider/AdModels.AdPlacement, AdRequest2.EventType, and AdTypes.AdListener/AdListener2).
package unnamed;

public class AdConfig2 {
    public enum AdPlacement {
        BANNER, INTERSTITIAL, NATIVE, REWARDED, DEFAULT, HOME, FIRST, SECOND, THIRD, FOURTH;

        public static final String PLACEMENT_KEY = "placement";
        public static final String placementKey = PLACEMENT_KEY;

        public static AdPlacement fromString(String name) {
            for (AdPlacement p : values()) {
                if (p.name().equalsIgnoreCase(name)) {
                    return p;
                }
            }
            return null;
        }
    }

    public enum AdListener2 {
        DEFAULT, SMALL, LARGE, STRICT, LENIENT;

        public static final String LISTENER_KEY = "listener";

        public static AdListener2 fromString(String name) {
            for (AdListener2 l : values()) {
                if (l.name().equalsIgnoreCase(name)) {
                    return l;
                }
            }
            return null;
        }
    }
}
