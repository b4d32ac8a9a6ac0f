// Stand-in for the ironSource mediation SDK: a placeholder ad fills every load; see README.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;
import java.util.Set;

/**
 * The ironSource SDK is all static. Every answer is posted to the main looper and goes to the
 * listener set when it runs. The tests of one class share a JVM, so reset() clears all of this state.
 */
public class IronSource {
    private static final String TAG = "IronSource";
    private static final int ERROR_CODE_NO_FILL = 509;

    public enum AD_UNIT {
        OFFERWALL, INTERSTITIAL, REWARDED_VIDEO, BANNER
    }

    private static boolean filling = true;
    private static final Set<AD_UNIT> initializedUnits = EnumSet.noneOf(AD_UNIT.class);
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static OfferwallListener offerwallListener;
    private static boolean rewardedVideoAvailable = false;
    private static boolean interstitialReady = false;
    private static boolean interstitialLoading = false;
    private static boolean offerwallAvailable = false;
    private static boolean offerwallOpen = false;
    private static int totalCredits = 0;
    /** Bumped by reset(), so that callbacks posted before a reset never run. */
    private static int generation = 0;

    private IronSource() {
    }

    /**
     * Each unit is set up once; a unit named again in a later init is ignored. REWARDED_VIDEO and
     * OFFERWALL start loading at once; INTERSTITIAL waits for loadInterstitial().
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        for (AD_UNIT unit : adUnits) {
            if (!initializedUnits.add(unit)) {
                continue;
            }
            Log.d(TAG, "init " + unit + " with app key " + appKey);
            if (unit == AD_UNIT.REWARDED_VIDEO) {
                loadRewardedVideo();
            } else if (unit == AD_UNIT.OFFERWALL) {
                loadOfferwall();
            }
        }
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void loadInterstitial() {
        if (interstitialLoading) {
            Log.d(TAG, "interstitial already loading");
            return;
        }
        interstitialReady = false;
        interstitialLoading = true;
        boolean fill = filling;
        Log.d(TAG, "interstitial loading");
        post(() -> {
            interstitialLoading = false;
            interstitialReady = fill;
            if (interstitialListener == null) {
                return;
            }
            if (fill) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(
                        new IronSourceError(ERROR_CODE_NO_FILL, "No ads to show"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        if (!interstitialReady) {
            return;
        }
        interstitialReady = false;
        Log.i(TAG, "interstitial shown: " + placementName);
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
        }
        // The user closes the placeholder ad.
        post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /** After the video is closed, the next one loads by itself, as ironSource does. */
    public static void showRewardedVideo(String placementName) {
        if (!rewardedVideoAvailable) {
            return;
        }
        rewardedVideoAvailable = false;
        Log.i(TAG, "rewarded video shown: " + placementName);
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdStarted();
            rewardedVideoListener.onRewardedVideoAdEnded();
            rewardedVideoListener.onRewardedVideoAdRewarded(
                    new Placement(placementName, "Virtual Item", 1));
        }
        // The user closes the placeholder video.
        post(() -> {
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAdClosed();
            }
            loadRewardedVideo();
        });
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    /** Opens the offerwall, which stays open until completeOffer is called. */
    public static void showOfferwall(String placementName) {
        if (!offerwallAvailable || offerwallOpen) {
            return;
        }
        offerwallOpen = true;
        Log.i(TAG, "offerwall shown: " + placementName);
        if (offerwallListener != null) {
            offerwallListener.onOfferwallOpened();
        }
    }

    /**
     * Test hook: the user finishes an offer on the open offerwall, earning credits, and the
     * offerwall closes. Does nothing while the offerwall is not open.
     */
    public static void completeOffer(int credits) {
        if (!offerwallOpen) {
            return;
        }
        totalCredits += credits;
        if (offerwallListener != null) {
            boolean handled = offerwallListener.onOfferwallAdCredited(credits, totalCredits, false);
            Log.d(TAG, "offerwall credited " + credits + " of " + totalCredits + ", handled: " + handled);
        }
        offerwallOpen = false;
        if (offerwallListener != null) {
            offerwallListener.onOfferwallClosed();
        }
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        Log.d(TAG, "shouldTrackNetworkState " + track);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    /**
     * Test hook: while false, interstitial loads fail and rewarded video and offerwall loads end
     * with availability false. Default true; reset() sets it back.
     */
    public static void setFilling(boolean filling) {
        IronSource.filling = filling;
    }

    /** Test hook: forgets every init, listener, ad and credit, and drops pending callbacks. */
    public static void reset() {
        generation++;
        filling = true;
        initializedUnits.clear();
        rewardedVideoListener = null;
        interstitialListener = null;
        offerwallListener = null;
        rewardedVideoAvailable = false;
        interstitialReady = false;
        interstitialLoading = false;
        offerwallAvailable = false;
        offerwallOpen = false;
        totalCredits = 0;
        SupersonicConfig.getConfigObj().setClientSideCallbacks(false);
    }

    private static void loadRewardedVideo() {
        boolean fill = filling;
        Log.d(TAG, "rewarded video loading");
        post(() -> {
            rewardedVideoAvailable = fill;
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(fill);
            }
        });
    }

    private static void loadOfferwall() {
        boolean fill = filling;
        Log.d(TAG, "offerwall loading");
        post(() -> {
            offerwallAvailable = fill;
            if (offerwallListener != null) {
                offerwallListener.onOfferwallAvailable(fill);
            }
        });
    }

    private static void post(Runnable task) {
        int postedIn = generation;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (postedIn == generation) {
                task.run();
            }
        });
    }
}
