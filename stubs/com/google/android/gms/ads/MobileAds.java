// Stand-in for the Google Mobile Ads SDK (AdMob): a placeholder ad fills every load; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Entry point of the AdMob stand-in. */
public class MobileAds {
    private static boolean filling = true;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.d("AdMob", "initialize");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    /** Returns a new rewarded video ad on every call. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /**
     * Test hook: while false, every AdMob load (interstitial, rewarded video, app open ad) fails
     * with no fill. Default true; set it back to true to reset.
     */
    public static void setFilling(boolean filling) {
        MobileAds.filling = filling;
    }

    /** Whether AdMob loads currently fill; read by the ad classes when a load starts. */
    public static boolean isFilling() {
        return filling;
    }
}
