// Stand-in for the native-ad view: a frame that would show a loaded ad in one of its two templates; none ever loads.
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdView extends FrameLayout implements NativeAdCallback {
    private final int largeLayout;

    public NativeAdView(Context context, int smallLayout, int largeLayout) {
        super(context);
        this.largeLayout = largeLayout;
    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd ad) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(largeLayout, this, true);
    }
}
