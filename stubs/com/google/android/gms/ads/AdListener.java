// Stand-in for the Google Mobile Ads SDK (AdMob): a placeholder ad fills every load; see README.
package com.google.android.gms.ads;

/** Callbacks of an AdMob InterstitialAd. Every method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
