// Stand-in for the Play install-referrer client: the service is never available.
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class ReferrerClient {
    /** The library's FEATURE_NOT_SUPPORTED response. */
    public static final int FEATURE_NOT_SUPPORTED = 2;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(ReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
    }

    public ReferrerDetails getInstallReferrer() {
        return new ReferrerDetails(new Bundle());
    }

    public void endConnection() {
    }

    public static class Builder {
        public ReferrerClient build() {
            return new ReferrerClient();
        }
    }
}
