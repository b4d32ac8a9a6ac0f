// Stand-in for the Google Mobile Ads SDK (AdMob): a placeholder ad fills every load; see README.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.PlaceholderAd;

/**
 * An AdMob rewarded video, made by MobileAds.getRewardedVideoAdInstance: shown, it is watched to
 * the end, then closed.
 */
public class RewardedVideoAd extends PlaceholderAd<RewardedVideoAdListener> {

    public RewardedVideoAd() {
        super("rewarded video");
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        load(adUnitId);
    }

    @Override
    protected void onLoaded(RewardedVideoAdListener listener) {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onFailedToLoad(RewardedVideoAdListener listener, int errorCode) {
        listener.onRewardedVideoAdFailedToLoad(errorCode);
    }

    @Override
    protected void onShown(RewardedVideoAdListener listener) {
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem("reward", 1));
    }

    @Override
    protected void onClosed(RewardedVideoAdListener listener) {
        listener.onRewardedVideoAdClosed();
    }
}
