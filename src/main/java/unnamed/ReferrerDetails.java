/*
 * Read-only view over a Bundle that reads the install referrer, the click and install-begin
 * timestamps in seconds, and an instant flag, each under a fixed key. A missing key yields the
 * Bundle default: 0, false or null.
 */
package unnamed;

import android.os.Bundle;

public class ReferrerDetails {
    private final Bundle bundle;

    public ReferrerDetails(Bundle bundle) {
        this.bundle = bundle;
    }

    public long getInstallBeginTimestampSeconds() {
        return bundle.getLong("install_begin_timestamp_seconds");
    }

    public long getReferrerClickTimestampSeconds() {
        return bundle.getLong("referrer_click_timestamp_seconds");
    }

    public boolean isGooglePlayInstant() {
        return bundle.getBoolean("google_play_instant");
    }

    public String getInstallReferrer() {
        return bundle.getString("install_referrer");
    }
}
