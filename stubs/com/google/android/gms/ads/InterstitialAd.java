// Stand-in for the Google Mobile Ads SDK (AdMob): a placeholder ad fills every load; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * An AdMob interstitial. A load is answered on the main looper: the ad is loading until then.
 * A shown ad is spent until it is loaded again.
 */
public class InterstitialAd {
    private static final String TAG = "AdMob";
    private static final int ERROR_CODE_NO_FILL = 3;

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;
    private boolean loading = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Callbacks go to the listener set when they run, so it may be set after loadAd. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (loading) {
            Log.d(TAG, "interstitial already loading: " + adUnitId);
            return;
        }
        loaded = false;
        loading = true;
        boolean fill = MobileAds.isFilling();
        Log.d(TAG, "interstitial loading: " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            loaded = fill;
            if (adListener == null) {
                return;
            }
            if (fill) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i(TAG, "interstitial shown: " + adUnitId);
        if (adListener != null) {
            adListener.onAdOpened();
        }
        // The user closes the placeholder ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }
}
