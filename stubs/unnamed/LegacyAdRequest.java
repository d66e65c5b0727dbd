// Stand-in for the legacy AdMob request's error codes.
package unnamed;

public class LegacyAdRequest {
    public enum ErrorCode {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }
}
