// Stand-in for the Meta Audience Network SDK: a placeholder ad fills every load; see README.
package com.facebook.ads;

import android.content.Context;

/** An Audience Network rewarded video: shown, it is watched to the end, then closed. */
public class RewardedVideoAd extends PlaceholderAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super("rewarded video", placementId);
    }

    @Override
    void onShown(RewardedVideoAdListener listener) {
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
    }

    @Override
    void onClosed(RewardedVideoAdListener listener) {
        listener.onRewardedVideoClosed();
    }
}
