// Stand-in for the Meta Audience Network SDK: a placeholder ad fills every load; see README.
package com.facebook.ads;

import android.content.Context;

/** An Audience Network interstitial. */
public class InterstitialAd extends PlaceholderAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super("interstitial", placementId);
    }

    @Override
    void onShown(InterstitialAdListener listener) {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
    }

    @Override
    void onClosed(InterstitialAdListener listener) {
        listener.onInterstitialDismissed(this);
    }
}
