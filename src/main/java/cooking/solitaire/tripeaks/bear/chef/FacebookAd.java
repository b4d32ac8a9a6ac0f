/*
 * Keeps six Audience Network ads alive for the life of the activity: interstitials and rewarded
 * videos, each in a high, mid and low slot. onCreate initializes the SDK, then builds each ad with
 * its id, stores a listener for it and starts the first load. Callers use the ready checks or the
 * tryShow methods; a tryShow method shows a loaded ad and returns true, or requests a new ad in
 * place of an invalidated one and returns false. Listeners reload their ad after each dismissal,
 * close or completion, and a completed rewarded video also calls videoAdComplete. onDestroy
 * destroys each ad that exists before the superclass teardown.
 */
package cooking.solitaire.tripeaks.bear.chef;

import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * The ads live in the activity itself, so each is created with this activity as its context, and
 * onCreate and onDestroy decide when they exist.
 */
public class FacebookAd extends UnityPlayerActivity {
    private final String TAG = FacebookAd.class.getSimpleName();

    /**
     * Null until initHighIn runs; the null test in tryShowFacebookAd relies on this.
     */
    private InterstitialAd interstitialAd = null;
    /**
     * Held in a field, not a local, so the dismissal callback and tryShowFacebookAd can pass the
     * same listener to each new load.
     */
    InterstitialAdListener highInListener;

    private InterstitialAd interstitialAdMid = null;
    InterstitialAdListener midInListener;

    private InterstitialAd interstitialAdLow = null;
    InterstitialAdListener lowInListener;


    /**
     * Null until initHighRe runs and again after onDestroy, which is why the ready check and
     * tryShowFacebookRewardVideo test it for null first.
     */
    private RewardedVideoAd rewardedVideoAd;
    RewardedVideoAdListener highListener;

    private RewardedVideoAd rewardedVideoAdMid;
    RewardedVideoAdListener midListener;

    private RewardedVideoAd rewardedVideoAdLow;
    RewardedVideoAdListener lowListener;

    /**
     * Creates the high interstitial, stores its listener, then issues the first load; the listener
     * is stored first because the load passes it by field and its own dismissal callback reads
     * that field again.
     */
    void initHighIn() {
        interstitialAd = new InterstitialAd(this, AD.facebookIn);

        highInListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Request the next ad as soon as this one is closed, so a later tryShowFacebookAd
                // can find one loaded.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(highInListener)
                                .build());
            }

            // Load errors get no logging and no new request here.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Logs under the same "fff" tag as the show calls in the tryShow methods, so one
                // log filter catches both.
                Log.d("fff", "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(highInListener)
                        .build());

    }

    /**
     * Creates the high rewarded video with its own listener and starts its first load, in the same
     * order as initHighIn.
     */
    void initHighRe() {
        rewardedVideoAd = new RewardedVideoAd(this, AD.facebookReward);

        highListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Load failures are only logged; no new request is made from here.
                Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoClosed() {
                // Reload so the next rewarded video is ready.
                Log.d(TAG, "Rewarded video ad closed!");
                rewardedVideoAd.loadAd(
                        rewardedVideoAd.buildLoadAdConfig()
                                .withAdListener(highListener)
                                .build());
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d(TAG, "Rewarded video completed!");
                // The completion hook runs before the reload, and only from this callback, not
                // from onRewardedVideoClosed, so a video that is closed early never reaches
                // videoAdComplete.
                videoAdComplete();
                // A completed video is also followed by a fresh request, so the slot refills
                // whether or not the close callback follows.
                rewardedVideoAd.loadAd(
                        rewardedVideoAd.buildLoadAdConfig()
                                .withAdListener(highListener)
                                .build());
            }
        };

        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(highListener)
                        .build());

    }

    /**
     * Same steps as initHighIn for the low slot: own ad object, own id and own listener, so
     * reloading one slot never touches another.
     */
    void initLowIn() {
        interstitialAdLow = new InterstitialAd(this, AD.facebookLowIn);

        lowInListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Refill the low slot after each dismissal so tryShowFacebookAdLow has a loaded ad
                // next time.
                interstitialAdLow.loadAd(
                        interstitialAdLow.buildLoadAdConfig()
                                .withAdListener(lowInListener)
                                .build());
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("fff", "Interstitial ad impression logged!");
            }
        };

        interstitialAdLow.loadAd(
                interstitialAdLow.buildLoadAdConfig()
                        .withAdListener(lowInListener)
                        .build());

    }

    /**
     * Builds the low rewarded video exactly as initHighRe builds the high one, with lowListener
     * stored before the first load.
     */
    void initLowRe() {
        rewardedVideoAdLow = new RewardedVideoAd(this, AD.facebookLowReward);

        lowListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoClosed() {
                // Reload so the next rewarded video is ready.
                Log.d(TAG, "Rewarded video ad closed!");
                rewardedVideoAdLow.loadAd(
                        rewardedVideoAdLow.buildLoadAdConfig()
                                .withAdListener(lowListener)
                                .build());
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d(TAG, "Rewarded video completed!");
                // Low-slot completion calls the same videoAdComplete as the other slots, so that
                // method cannot tell which slot finished.
                videoAdComplete();
                rewardedVideoAdLow.loadAd(
                        rewardedVideoAdLow.buildLoadAdConfig()
                                .withAdListener(lowListener)
                                .build());
            }
        };

        rewardedVideoAdLow.loadAd(
                rewardedVideoAdLow.buildLoadAdConfig()
                        .withAdListener(lowListener)
                        .build());

    }

    /**
     * Mid interstitial setup, matching initHighIn step for step.
     */
    void initMidIn() {
        interstitialAdMid = new InterstitialAd(this, AD.facebookMidIn);

        midInListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAdMid.loadAd(
                        interstitialAdMid.buildLoadAdConfig()
                                .withAdListener(midInListener)
                                .build());
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("fff", "Interstitial ad impression logged!");
            }
        };

        interstitialAdMid.loadAd(
                interstitialAdMid.buildLoadAdConfig()
                        .withAdListener(midInListener)
                        .build());

    }

    /**
     * Mid rewarded video setup, matching initHighRe step for step.
     */
    void initMidRe() {
        rewardedVideoAdMid = new RewardedVideoAd(this, AD.facebookMidReward);

        midListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoClosed() {
                // Reload so the next rewarded video is ready.
                Log.d(TAG, "Rewarded video ad closed!");
                rewardedVideoAdMid.loadAd(
                        rewardedVideoAdMid.buildLoadAdConfig()
                                .withAdListener(midListener)
                                .build());
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d(TAG, "Rewarded video completed!");
                videoAdComplete();
                rewardedVideoAdMid.loadAd(
                        rewardedVideoAdMid.buildLoadAdConfig()
                                .withAdListener(midListener)
                                .build());
            }
        };

        rewardedVideoAdMid.loadAd(
                rewardedVideoAdMid.buildLoadAdConfig()
                        .withAdListener(midListener)
                        .build());

    }


    /**
     * Ready means created, loaded and not invalidated. For example, after onDestroy the field is
     * null, so this returns false without calling the SDK; a loaded but invalidated ad also
     * returns false, and unlike tryShowFacebookRewardVideoLow no new load is requested.
     */
    public boolean isFacebookVideoLowReady() {
        if (rewardedVideoAdLow != null && rewardedVideoAdLow.isAdLoaded()) {
            if (rewardedVideoAdLow.isAdInvalidated()) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Same test as isFacebookVideoLowReady applied to the mid rewarded video; it only reads state
     * and never starts a load.
     */
    public boolean isFacebookVideoMidReady() {
        if (rewardedVideoAdMid != null && rewardedVideoAdMid.isAdLoaded()) {
            if (rewardedVideoAdMid.isAdInvalidated()) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Same test for the high rewarded video; a true here means tryShowFacebookRewardVideo would
     * show it.
     */
    public boolean isFacebookVideoReady() {
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            if (rewardedVideoAd.isAdInvalidated()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The SDK is initialized before any ad object is created or loaded below.
         AudienceNetworkAds.initialize(this);

        // Interstitials are set up before rewarded videos, each group in high, mid, low order;
        // every init call starts a network load right away.
        initHighIn();
        initMidIn();
        initLowIn();

        initHighRe();
        initMidRe();
        initLowRe();
    }

    /**
     * Destroys each ad before super.onDestroy so the activity context handed to them is released
     * last.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (interstitialAdMid != null) {
            interstitialAdMid.destroy();
        }
        if (interstitialAdLow != null) {
            interstitialAdLow.destroy();
        }

        // Rewarded fields are reset to null after destroy, so any ready check made later reports
        // false instead of calling a destroyed ad.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }

        if (rewardedVideoAdMid != null) {
            rewardedVideoAdMid.destroy();
            rewardedVideoAdMid = null;
        }

        if (rewardedVideoAdLow != null) {
            rewardedVideoAdLow.destroy();
            rewardedVideoAdLow = null;
        }
        super.onDestroy();
    }

    /**
     * Returns true only when an ad was shown. Traced cases: field null or ad not loaded gives
     * false with no new request; loaded but invalidated requests a new ad with highInListener and
     * gives false; loaded and valid calls show and gives true.
     */
    public boolean tryShowFacebookAd() {

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                // Reuses the stored listener so the dismissal reload keeps working for the
                // replacement ad.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(highInListener)
                                .build());
                return false;
            } else {
                interstitialAd.show();
                Log.e("fff", "show facebook ad");

                return true;
            }

        }

        return false;
    }

    /**
     * Low-slot version of tryShowFacebookAd with the same three outcomes, using lowInListener for
     * the new request.
     */
    public boolean tryShowFacebookAdLow() {
        if (interstitialAdLow != null && interstitialAdLow.isAdLoaded()) {
            if (interstitialAdLow.isAdInvalidated()) {
                interstitialAdLow.loadAd(
                        interstitialAdLow.buildLoadAdConfig()
                                .withAdListener(lowInListener)
                                .build());
                return false;
            } else {
                interstitialAdLow.show();
                Log.e("fff", "show facebook ad low");
                return true;
            }

        }

        return false;
    }

    /**
     * Mid-slot version of tryShowFacebookAd with the same three outcomes, using midInListener for
     * the new request.
     */
    public boolean tryShowFacebookAdMid() {
        if (interstitialAdMid != null && interstitialAdMid.isAdLoaded()) {
            if (interstitialAdMid.isAdInvalidated()) {
                interstitialAdMid.loadAd(
                        interstitialAdMid.buildLoadAdConfig()
                                .withAdListener(midInListener)
                                .build());
                return false;
            } else {
                interstitialAdMid.show();
                Log.e("fff", "show facebook ad mid");

                return true;
            }

        }

        return false;
    }

    /**
     * A true result means show was called; the reward itself only arrives later, through
     * onRewardedVideoCompleted and videoAdComplete.
     */
    public boolean tryShowFacebookRewardVideo() {
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            // An invalidated rewarded video is requested again, as the interstitials are, and this
            // call reports false.
            if (rewardedVideoAd.isAdInvalidated()) {
                rewardedVideoAd.loadAd(
                        rewardedVideoAd.buildLoadAdConfig()
                                .withAdListener(highListener)
                                .build());
                return false;
            } else {
                rewardedVideoAd.show();
                return true;
            }
        }

        return false;
    }

    /**
     * Low rewarded version of tryShowFacebookRewardVideo; an invalidated ad is replaced through
     * lowListener and the call reports false.
     */
    public boolean tryShowFacebookRewardVideoLow() {
        if (rewardedVideoAdLow != null && rewardedVideoAdLow.isAdLoaded()) {
            if (rewardedVideoAdLow.isAdInvalidated()) {
                rewardedVideoAdLow.loadAd(
                        rewardedVideoAdLow.buildLoadAdConfig()
                                .withAdListener(lowListener)
                                .build());
                return false;
            } else {
                rewardedVideoAdLow.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Mid rewarded version of tryShowFacebookRewardVideo; an invalidated ad is replaced through
     * midListener and the call reports false.
     */
    public boolean tryShowFacebookRewardVideoMid() {
        if (rewardedVideoAdMid != null && rewardedVideoAdMid.isAdLoaded()) {
            if (rewardedVideoAdMid.isAdInvalidated()) {
                rewardedVideoAdMid.loadAd(
                        rewardedVideoAdMid.buildLoadAdConfig()
                                .withAdListener(midListener)
                                .build());
                return false;
            } else {
                rewardedVideoAdMid.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Called from the completion callback of all three rewarded listeners; here it only logs,
     * under an empty tag.
     */
    public void videoAdComplete() {
        Log.e("", "videoAdComplete");
    }

}
