// Stand-in for the native-ad view contract: takes a loaded native ad.
package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public interface NativeAdCallback {
    void onNativeAdLoaded(UnifiedNativeAd ad);
}
