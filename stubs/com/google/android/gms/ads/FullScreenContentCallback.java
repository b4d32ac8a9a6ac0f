// Stand-in for the Google Mobile Ads SDK (AdMob): a placeholder ad fills every load; see README.
package com.google.android.gms.ads;

/** Callbacks of a full-screen ad (the app open ad). Every method does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
