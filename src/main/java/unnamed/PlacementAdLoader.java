/*
 * Loads one native ad for a placement through NativeAdRequest and passes it to NativeAdCallback as
 * a UnifiedNativeAd. loadAd must be called first, since both callbacks read the loader it creates.
 * After delivery the optional OnLoadListener is notified.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class PlacementAdLoader implements AdLoadCallback {

    private boolean loaded = false;
    private Context context;
    /**
     * These defaults are replaced by the constructor arguments.
     */
    private String placementId = "amid";
    private String batId = "batid";
    private NativeAdCallback adCallback;
    private NativeAdRequest loader;
    private OnLoadListener listener;

    public PlacementAdLoader(Context context, String placementId, String batId, NativeAdCallback adCallback) {
        this.context = context;
        this.placementId = placementId;
        this.batId = batId;
        this.adCallback = adCallback;
    }

    // Hands the ad over only once, whichever callback arrives first.
    private void deliverAd() {
        // Even on an error callback the ad is delivered if the loader reports it loaded. The flag
        // is set only after onNativeAdLoaded returns, and it turns later callbacks into no-ops.
        if (!loaded) {
            if (loader.isLoaded()) {
                UnifiedNativeAd ad = (UnifiedNativeAd) loader.getAd();
                adCallback.onNativeAdLoaded(ad);
                loaded = true;
                if (listener != null) {
                    listener.onLoad();
                }
            }
        }
    }

    public void loadAd() {
        loader = new NativeAdRequest(context, placementId, this);
        loader.load();
    }

    @Override
    public void onAdLoaded(Object ad) {
        deliverAd();
    }

    @Override
    public void onAdError(String code) {
        deliverAd();
    }

    public void setListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
