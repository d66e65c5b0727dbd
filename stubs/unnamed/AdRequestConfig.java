// Stand-in for the ad framework's request set-up: placements, formats,
// one listener kind, grants (ad keys per format/placement/listener) and weights.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequestConfig {
    private boolean valid;
    private List<AdKinds.AdPlacement> placements;
    private List<AdFormat> formats;
    private AdKinds.ListenerKind listener;
    private final List<Grant> grants = new ArrayList<>();
    private Map<String, Integer> extras;

    public boolean isValid() {
        return valid;
    }

    public List<AdKinds.AdPlacement> placements() {
        return placements;
    }

    public List<AdFormat> formats() {
        return formats;
    }

    public AdKinds.ListenerKind listener() {
        return listener;
    }

    public List<Grant> grants() {
        return grants;
    }

    public Map<String, Integer> extras() {
        return extras;
    }

    public static class Grant {
        public final AdFormat format;
        public final AdKinds.AdPlacement placement;
        public final AdKinds.ListenerKind listener;
        public final String[] tags;

        public Grant(AdFormat format, AdKinds.AdPlacement placement, AdKinds.ListenerKind listener, String[] tags) {
            this.format = format;
            this.placement = placement;
            this.listener = listener;
            this.tags = tags;
        }
    }

    public static class AdRequestBuilder {
        public static final String flagSuffix = "_valid";
        public static final String placementsSuffix = "_placements";
        public static final String listenerSuffix = "_listener";
        public static final String formatsSuffix = "_formats";
        public static final String grantsSuffix = "_grants";

        private final AdRequestConfig request = new AdRequestConfig();

        public AdRequestBuilder() {
            request.valid = true;
        }

        public AdRequestBuilder setValid(boolean valid) {
            request.valid = valid;
            return this;
        }

        public AdRequestBuilder setPlacements(AdKinds.AdPlacement[] placements) {
            request.placements = new ArrayList<>(Arrays.asList(placements));
            return this;
        }

        public AdRequestBuilder setFormats(AdFormat[] formats) {
            request.formats = new ArrayList<>(Arrays.asList(formats));
            return this;
        }

        public AdRequestBuilder setListener(AdKinds.ListenerKind listener) {
            request.listener = listener;
            return this;
        }

        public AdRequestBuilder addGrant(AdFormat format, AdKinds.AdPlacement placement,
                                         AdKinds.ListenerKind listener, String[] tags) {
            request.grants.add(new Grant(format, placement, listener, tags));
            return this;
        }

        /** An ad key for a format and placement. */
        public AdRequestBuilder addParam(AdFormat format, AdKinds.AdPlacement placement,
                                         AdKinds.ListenerKind listener, String key) {
            return addGrant(format, placement, listener, new String[]{key});
        }

        /** A weight for a format and placement, kept in the extras under "FORMAT_PLACEMENT". */
        public AdRequestBuilder addWeight(AdFormat format, AdKinds.AdPlacement placement, int weight) {
            if (request.extras == null) {
                request.extras = new HashMap<>();
            }
            request.extras.put(format + "_" + placement, weight);
            return this;
        }

        public AdRequestBuilder setExtras(Map<String, Integer> extras) {
            request.extras = extras;
            return this;
        }

        public AdRequestConfig build() {
            return request;
        }
    }
}
