// Stand-in for the Google Mobile Ads SDK (AdMob): a placeholder ad fills every load; see README.
package com.google.android.gms.ads;

import android.content.Context;

/** An AdMob interstitial. */
public class InterstitialAd extends PlaceholderAd<AdListener> {

    public InterstitialAd(Context context) {
        super("interstitial");
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        load(adUnitId);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onLoaded(AdListener listener) {
        listener.onAdLoaded();
    }

    @Override
    protected void onFailedToLoad(AdListener listener, int errorCode) {
        listener.onAdFailedToLoad(errorCode);
    }

    @Override
    protected void onShown(AdListener listener) {
        listener.onAdOpened();
    }

    @Override
    protected void onClosed(AdListener listener) {
        listener.onAdClosed();
    }
}
