/*
 * Game activity for the Cocos2d-x engine whose ad hooks do nothing: every readiness check and
 * every tryShow method returns false, so callers always see no ad available. onAdComplete only
 * writes a log line, and creation and destruction pass straight to the base activity.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdActivity extends Cocos2dxActivity {
    private final String TAG = "drive_control";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs at error level with an empty tag and triggers nothing else.
     */
    public void onAdComplete() {
        Log.e("", "EscapeAdComplete");
    }

    public boolean canShowRewardAd() {
        return false;
    }
    public boolean canShowRewardAdMid() {
        return false;
    }

    public boolean canShowRewardAdLow() {
        return false;
    }
    public boolean isInterstitialReady() {
        return false;
    }
    public boolean isBannerReady() {
        return false;
    }
    public boolean isAdLoaded() {
        return false;
    }

    public boolean tryShowAd() {
        return false;
    }
    public boolean tryShowAdMid() {
        return false;
    }

    public boolean tryShowAdLow() {
        return false;
    }

}
