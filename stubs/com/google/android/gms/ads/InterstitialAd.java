// Stand-in for the Google Mobile Ads SDK's InterstitialAd: never loads an ad, reports "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports no fill, loading nothing.
     */
    public void loadAd(AdRequest request) {
        NoAd.report(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
