// Stand-in for the native-ad request's callback.
package unnamed;

public interface AdLoadCallback {
    void onAdLoaded(Object ad);

    void onAdError(String code);
}
