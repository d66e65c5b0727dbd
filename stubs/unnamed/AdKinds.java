// Stand-in for the ad framework's placement and listener kinds.
package unnamed;

public class AdKinds {
    public enum AdPlacement {
        BANNER, INTERSTITIAL, NATIVE, REWARDED, DEFAULT, HOME, FIRST, SECOND, THIRD, FOURTH;

        public static final String PLACEMENT_KEY = "placement";

        public static AdPlacement fromString(String name) {
            for (AdPlacement p : values()) {
                if (p.name().equalsIgnoreCase(name)) {
                    return p;
                }
            }
            return null;
        }
    }

    public enum ListenerKind {
        DEFAULT, SMALL, LARGE, STRICT, LENIENT;

        public static final String LISTENER_KEY = "listener";

        public static ListenerKind fromString(String name) {
            for (ListenerKind l : values()) {
                if (l.name().equalsIgnoreCase(name)) {
                    return l;
                }
            }
            return null;
        }
    }
}
