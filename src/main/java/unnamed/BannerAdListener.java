package unnamed;

import com.google.ads.mediation.MediationBannerAdapter;

/** Listener for banner ads. */
@Deprecated
public interface BannerAdListener {
  /**
   * Notifies the listener that the ad has failed to load.
   *
   * @param ad adapter whose banner failed to load.
   */
  public void onFailedToReceiveAd(MediationBannerAdapter<?, ?> ad, LegacyAdRequest.ErrorCode errorCode);
}
