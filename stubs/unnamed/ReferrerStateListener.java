// Stand-in for the Play install-referrer library's state listener.
package unnamed;

public interface ReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
