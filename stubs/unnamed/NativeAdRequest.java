// Stand-in for a native-ad request: never loads an ad, reports "no ad" on the main thread.
package unnamed;

import android.content.Context;

public class NativeAdRequest {
    private final AdLoadCallback callback;

    public NativeAdRequest(Context context, String placementId, AdLoadCallback callback) {
        this.callback = callback;
    }

    public void load() {
        AppUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onAdError("no ad");
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public Object getAd() {
        return null;
    }
}
