// Stand-in for the Google Mobile Ads SDK (AdMob): a placeholder ad fills every load; see README.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * An AdMob rewarded video, made by MobileAds.getRewardedVideoAdInstance. A load is answered on
 * the main looper; a shown video is spent until it is loaded again.
 */
public class RewardedVideoAd {
    private static final String TAG = "AdMob";
    private static final int ERROR_CODE_NO_FILL = 3;

    private String adUnitId;
    private RewardedVideoAdListener listener;
    private boolean loaded = false;
    private boolean loading = false;

    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        if (loading) {
            Log.d(TAG, "rewarded video already loading: " + this.adUnitId);
            return;
        }
        this.adUnitId = adUnitId;
        loaded = false;
        loading = true;
        boolean fill = MobileAds.isFilling();
        Log.d(TAG, "rewarded video loading: " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            loaded = fill;
            if (listener == null) {
                return;
            }
            if (fill) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i(TAG, "rewarded video shown: " + adUnitId);
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem("reward", 1));
        }
        // The user closes the placeholder video.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
