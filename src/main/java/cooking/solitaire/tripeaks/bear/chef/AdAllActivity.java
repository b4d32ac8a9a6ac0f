/*
 * Handles the game's ads on top of FacebookAd. It preloads three tiers (hi, mid, default) of AdMob
 * interstitials and rewarded videos, sets up IronSource for interstitial, rewarded video and
 * offerwall, and then picks which network shows when the game asks. onCreate starts the remote
 * ad-settings check through NewAdCtrl, initializes the SDKs and starts every preload, and notify
 * can later load any AdMob interstitial that is still null. The show methods read the static AD
 * settings (inType, videoType, isShowAd, hasPayNoAds) to choose a fallback order, and log shown
 * ads to AppLogger and TalkingDataGA. Closing an AdMob ad or an IronSource interstitial starts a
 * fresh load, and AdMob and IronSource rewards both end in videoAdComplete.
 */
package cooking.solitaire.tripeaks.bear.chef;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.lansalix.adstatistics.MoveActivity;
import com.lansalix.adstatistics.NewAdCtrl;
import com.lansalix.adstatistics.NewAdNotify;
import com.tendcloud.tenddata.TalkingDataGA;
import com.tianti.AppLogger;

import java.util.HashMap;
import java.util.Map;

public class AdAllActivity extends FacebookAd implements NewAdNotify, RewardedVideoAdListener {
    /**
     * Three rewarded video slots, requested with the default, hi and mid unit ids in
     * loadRewardedVideoAd. All of them use this activity as listener, so onRewarded and
     * onRewardedVideoAdClosed handle whichever one played.
     */
    private RewardedVideoAd mAd = null, mHiAd = null, mMidAd = null;
    /**
     * Static, so the interstitial objects outlive this activity instance. A null field means its
     * load method has not run yet; notify loads only the null ones, and showAdmobInterstitial
     * reloads only the non-null ones.
     */
    static InterstitialAd interstitial = null, hiInterstitial = null, midInterstitial = null;
    /**
     * Static counter that is only incremented, once per showBetterVideoAd call.
     */
    static int nTapAdCount = 0;
    /**
     * Counts showBetterInterstitialAd calls that get past the isShowAd and hasPayNoAds checks,
     * whether or not an ad was actually shown.
     */
    int interstitialCount = 0;

    /**
     * Requests all three rewarded units at once, so it must run after onCreate has assigned mAd,
     * mHiAd and mMidAd. onRewardedVideoAdClosed calls it again to replace the video that was
     * watched.
     */
    private void loadRewardedVideoAd() {
        mAd.loadAd(AD.rewardId, new AdRequest.Builder().build());
        mHiAd.loadAd(AD.hiReId, new AdRequest.Builder().build());
        mMidAd.loadAd(AD.midReId, new AdRequest.Builder().build());
    }

    /**
     * Pure readiness query; showOfferwall repeats the same IronSource check itself before showing.
     */
    public boolean isOfferwallReady() {
        return IronSource.isOfferwallAvailable();
    }

    /**
     * Returns true when at least one of seven rewarded sources is ready: the three AdMob slots,
     * IronSource, and the three Facebook tiers from the base class. Checking continues after the
     * first hit so that each ready source gets its own log line. For example, if only mMidAd and
     * IronSource are ready, the method logs two lines and returns true.
     */
    public boolean isVideoAdReady() {
        boolean canShow = false;
        if(mAd.isLoaded()) {
            canShow = true;
            Log.e("fff", "admob is Ready");
        }
        if(mHiAd.isLoaded()) {
            canShow = true;
            Log.e("fff", "admob hi is Ready");
        }
        if(mMidAd.isLoaded()) {
            canShow = true;
            Log.e("fff", "admob mid is Ready");
        }
        if(IronSource.isRewardedVideoAvailable()) {
            canShow = true;
            Log.e("fff", "IronSource is Ready");
        }
        if(isFacebookVideoReady()) {
            canShow = true;
            Log.e("fff", "faceook is Ready");
        }
        if(isFacebookVideoMidReady()) {
            canShow = true;
            Log.e("fff", "faceook is Ready");
        }
        if(isFacebookVideoLowReady()) {
            canShow = true;
            Log.e("fff", "faceook is Ready");
        }
        return canShow;
    }

    /**
     * Creates a new default-tier interstitial and starts loading it, but only when AD.inId is
     * non-null and longer than five characters. Otherwise the static field keeps its old value,
     * which stays null if no load has happened yet.
     */
    public void loadAdmobInterstitial() {
        if (null != AD.inId && AD.inId.length() > 5) {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(AD.inId);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            // Because onAdClosed calls this method again, each close replaces the static field
            // with a new ad object and a new request, so the next show has a fresh ad.
            interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadAdmobInterstitial();
                }

                // A failed load is not retried here. The next showBetterInterstitialAd or
                // showAdmobInterstitial call starts a new one.
                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdLoaded() {
                    Log.e("fff", "####################### admob onAdLoaded");
                }
            });
        }
    }

    /**
     * Same flow as loadAdmobInterstitial for the hi tier, but with no check on AD.hiInId, so it
     * always creates and requests an ad.
     */
    public void loadHiAdmobInterstitial() {
        Log.e("", "###### loadHiAdmobInterstitial");
        hiInterstitial = new InterstitialAd(this);
        hiInterstitial.setAdUnitId(AD.hiInId);
        AdRequest adRequest = new AdRequest.Builder().build();
        hiInterstitial.loadAd(adRequest);
        hiInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadHiAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
                Log.e("fff", "###### admob hi onAdLoaded");
            }
        });
    }

    /**
     * Mid-tier copy of the same flow, also without any check on AD.midInId.
     */
    public void loadMidAdmobInterstitial() {
        Log.e("", "###### loadMidAdmobInterstitial");
        midInterstitial = new InterstitialAd(this);
        midInterstitial.setAdUnitId(AD.midInId);
        AdRequest adRequest = new AdRequest.Builder().build();
        midInterstitial.loadAd(adRequest);
        midInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadMidAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
                Log.e("fff", "###### admob mid onAdLoaded");
            }
        });
    }

    /**
     * Runs as this activity's NewAdNotify callback. None of the parameters are read; it uses only
     * the static AD fields. When AD.adType is 0 and ads are enabled, it loads each interstitial
     * tier that is still null. For example, the default tier is loaded here if onCreate skipped it
     * because AD.inId was too short at that time.
     */
    @Override
    public void notify(boolean b, int adErrorCode, int show_ad_each_times, int effective_hours, String crash_message, String ad_message) {
        Log.e("fff", "inType = " + AD.inType);
        Log.e("fff", "videoType = " + AD.videoType);
        Log.e("fff", "moreType = " + AD.moreType);
        Log.e("fff", "isShowAd = " + AD.isShowAd);
        Log.e("fff", "AD.id = " + AD.id + ";" + "show ad = " + AD.isShowAd);

        Log.e("fff", "AD.inId = " + AD.inId + ";" + "show ad = " + AD.isShowAd);

        // Only adType 0 triggers loads here. The null checks keep an interstitial that already
        // exists, loaded or loading, from being replaced.
        if (AD.adType == 0) {
            if (AD.isShowAd) {
                if (interstitial == null) {
                    loadAdmobInterstitial();
                }
                if (hiInterstitial == null) {
                    loadHiAdmobInterstitial();
                }
                if (midInterstitial == null) {
                    loadMidAdmobInterstitial();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This activity is passed in as the NewAdNotify, so the settings result comes back through
        // notify. Meanwhile the rest of onCreate goes on with whatever AD values are already set.
        NewAdCtrl.checkAdNew(this, this, "http://ads.example/ad/get_new_ad2019.php?package=");


        // AdMob initialization errors are caught and logged so the remaining setup still runs. The
        // completion callback is empty, so the loads below do not wait for it.
        try {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
        } catch (Exception e) {
            Log.e("fff", e.toString());
        }

        // The three interstitial loads start right away with the current AD ids.
        loadAdmobInterstitial();
        loadHiAdmobInterstitial();
        loadMidAdmobInterstitial();


        // Any exception while getting or wiring the rewarded slots is ignored, and setup continues
        // with loadRewardedVideoAd.
        try {
            mAd = MobileAds.getRewardedVideoAdInstance(this);
            mAd.setRewardedVideoAdListener(this);
            mHiAd = MobileAds.getRewardedVideoAdInstance(this);
            mHiAd.setRewardedVideoAdListener(this);
            mMidAd = MobileAds.getRewardedVideoAdInstance(this);
            mMidAd.setRewardedVideoAdListener(this);
        } catch (Exception ignored) {

        }
        loadRewardedVideoAd();


        // Turns on client-side callbacks so offerwall credits are delivered to the
        // OfferwallListener registered below.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        IronSource.init(this, AD.ironSourceAppKey, IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
        IronSource.init(this, AD.ironSourceAppKey, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.init(this, AD.ironSourceAppKey, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.init(this, AD.ironSourceAppKey, IronSource.AD_UNIT.OFFERWALL);
        IronSource.init(this, AD.ironSourceAppKey, IronSource.AD_UNIT.BANNER);
        IntegrationHelper.validateIntegration(this);

        // Only the reward event is handled. A rewarded IronSource video calls videoAdComplete, the
        // same path that AdMob's onRewarded takes. Closing does not trigger a reload here.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean b) {

            }

            @Override
            public void onRewardedVideoAdStarted() {

            }

            @Override
            public void onRewardedVideoAdEnded() {

            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                videoAdComplete();
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }
        });

        // The only active callback is onInterstitialAdClosed, which requests the next IronSource
        // interstitial so one can be ready for later calls.
        IronSource.setInterstitialListener(new InterstitialListener() {

            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onInterstitialAdReady() {

            }

            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
            }

            /**
             * Invoked when the Interstitial Ad Unit is opened
             */
            @Override
            public void onInterstitialAdOpened() {

            }

            /*
             * Invoked when the ad is closed and the user goes back to the application screen.
             */
            @Override
            public void onInterstitialAdClosed() {
                IronSource.loadInterstitial();
            }

            /**
             * Invoked when Interstitial ad failed to show.
             *
             * @param error - An object which represents the reason of showInterstitial failure.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {

            }

            /*
             * Invoked when end user clicked on the interstitial ad
             */
            @Override
            public void onInterstitialAdClicked() {

            }
            /*
             * Invoked when the interstitial ad was shown successfully.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {

            }
        });
        // First IronSource interstitial request; every later one comes from the closed callback
        // above.
        IronSource.loadInterstitial();

        IronSource.shouldTrackNetworkState(this, true);
        // Offerwall credits go to Game.notifyGameOfferwallCoins as the first int of the callback.
        // Returning true tells IronSource that the credit was handled.
        IronSource.setOfferwallListener(new OfferwallListener() {
                                            @Override
                                            public boolean onOfferwallAdCredited(int i, int i1, boolean b) {
                                                Game.notifyGameOfferwallCoins(i);
                                                return true;
                                            }

                                            @Override
                                            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {

                                            }

                                            @Override
                                            public void onOfferwallOpened() {

                                            }

                                            @Override
                                            public void onOfferwallShowFailed(IronSourceError ironSourceError) {

                                            }

                                            @Override
                                            public void onOfferwallClosed() {

                                            }

                                            @Override
                                            public void onOfferwallAvailable(boolean b) {

                                            }
                                        }
        );

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    /**
     * IronSource is told about pause and resume to follow the activity lifecycle. onResume wraps
     * both of its calls in a try that drops any exception.
     */
    @Override
    public void onPause() {
        super.onPause();

        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            IronSource.onResume(this);
        } catch (Exception ex) {

        }
    }

    /**
     * Fires for any of the three AdMob slots. It reads nothing from the RewardItem and only
     * records the event through videoAdComplete.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        videoAdComplete();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    /**
     * Reloads all three rewarded slots, not just the one that was closed.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void onStop() {

        super.onStop();

    }

    /**
     * Shows the first loaded AdMob interstitial in the order hi, mid, default. If none is loaded,
     * it restarts loads only for tiers that already exist. For example, with interstitial null and
     * the other two not loaded, only mid and hi are requested again.
     */
    public void showAdmobInterstitial() {
        Log.e("fff", "showAdmobInterstitial");
        if (hiInterstitial != null && hiInterstitial.isLoaded()) {
            hiInterstitial.show();
        } else if (midInterstitial != null && midInterstitial.isLoaded()) {
            midInterstitial.show();
        } else if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            if (interstitial != null) {
                loadAdmobInterstitial();
            }
            if (midInterstitial != null) {
                loadMidAdmobInterstitial();
            }
            if (hiInterstitial != null) {
                loadHiAdmobInterstitial();
            }
        }
    }

    /**
     * Main interstitial entry point. It returns at once when ads are off or the player has paid to
     * remove them. Next it refreshes idle tiers, then shows one ad in the order that AD.inType
     * selects, and finally counts the call.
     */
    public void showBetterInterstitialAd() {
        Log.e("fff", "##### showBetterInterstitialAd ad");
        if (!AD.isShowAd) {
            return;
        }
        if (AD.hasPayNoAds) {
            return;
        }

        // The isLoading check keeps an in-flight request from being thrown away, since each load
        // method builds a new ad object. A tier refreshed here may still not be ready for this
        // call, only for a later one.
        if (interstitial != null) {
            if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                loadAdmobInterstitial();
            }
        }
        if (hiInterstitial != null) {
            if (!hiInterstitial.isLoaded() && !hiInterstitial.isLoading()) {
                loadHiAdmobInterstitial();
            }
        }
        if (midInterstitial != null) {
            if (!midInterstitial.isLoaded() && !midInterstitial.isLoading()) {
                loadMidAdmobInterstitial();
            }
        }
        Log.e("fff", "##### showBetterInterstitialAd 1");
        // One map serves the whole call. At most one "type" entry is put into it, so the event
        // names only the network that showed.
        Map<String, Object> eventData = new HashMap<String, Object>();
        // Order here is the three Facebook tiers, then AdMob hi, mid and default, then IronSource.
        // When none of them showed an ad, the app's own ad is shown instead.
        if (AD.inType == 0) {
            // The Facebook tries log only to TalkingDataGA. The AdMob and IronSource shows also
            // log in_ad_showed with AD.currentLevel to AppLogger.
            boolean hasAd = false;
            if (tryShowFacebookAd()) {
                hasAd = true;
                eventData.put("type", "facebook1");
                TalkingDataGA.onEvent("show_in_ad", eventData);
            } else if (tryShowFacebookAdMid()) {
                Log.e("fff", "##### showBetterInterstitialAd facebook2");
                hasAd = true;
                eventData.put("type", "facebook2");
                TalkingDataGA.onEvent("show_in_ad", eventData);
            } else {
                if (tryShowFacebookAdLow()) {
                    Log.e("fff", "##### showBetterInterstitialAd facebook3");
                    hasAd = true;
                    eventData.put("type", "facebook3");
                    TalkingDataGA.onEvent("show_in_ad", eventData);
                } else if (hiInterstitial != null && hiInterstitial.isLoaded()) {
                    hiInterstitial.show();
                    hasAd = true;
                    Log.e("fff", "##### showBetterInterstitialAd admob1");
                    AppLogger.onEvent("in_ad_showed", "" + AD.currentLevel);
                    eventData.put("type", "admob1");
                    TalkingDataGA.onEvent("show_in_ad", eventData);
                } else if (midInterstitial != null && midInterstitial.isLoaded()) {
                    midInterstitial.show();
                    hasAd = true;
                    Log.e("fff", "##### showBetterInterstitialAd admob2");
                    AppLogger.onEvent("in_ad_showed", "" + AD.currentLevel);
                    eventData.put("type", "admob2");
                    TalkingDataGA.onEvent("show_in_ad", eventData);
                } else if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                    hasAd = true;
                    Log.e("fff", "##### showBetterInterstitialAd admob3");
                    AppLogger.onEvent("in_ad_showed", "" + AD.currentLevel);
                    eventData.put("type", "admob3");
                    TalkingDataGA.onEvent("show_in_ad", eventData);
                } else if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial("DefaultInterstitial");
                    hasAd = true;
                    Log.e("fff", "##### showBetterInterstitialAd IronSource");
                    AppLogger.onEvent("in_ad_showed", "" + AD.currentLevel);
                    // IronSource shows also log a separate in_ad_showed_is event, so they can be
                    // counted apart from AdMob shows.
                    AppLogger.onEvent("in_ad_showed_is", "" + AD.currentLevel);
                    eventData.put("type", "iron");
                    TalkingDataGA.onEvent("show_in_ad", eventData);
                }
            }

            if (!hasAd) {
                Game.showOurBigAd();
                AppLogger.onEvent("our_ad_showed", "" + AD.currentLevel);
                eventData.put("type", "our");
                TalkingDataGA.onEvent("show_in_ad", eventData);
            }
        } else if (AD.inType == 1) {
            // inType 1 puts AdMob first, but gates only on the default tier. Once that tier is
            // loaded, showAdmobInterstitial may still show hi or mid instead. After AdMob come the
            // first Facebook tier and then IronSource; there is no fallback to the app's own ad
            // and nothing is logged.
            if (interstitial != null && interstitial.isLoaded()) {
                showAdmobInterstitial();
            } else if (!tryShowFacebookAd()) {
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial("DefaultInterstitial");
                }
            }
        } else if (AD.inType == 2) {
            // inType 2 reverses that order: IronSource first, then the first Facebook tier, then
            // AdMob behind the same default-tier gate, again with no logging.
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial("DefaultInterstitial");
            } else if (!tryShowFacebookAd()) {
                if (interstitial != null && interstitial.isLoaded()) {
                    showAdmobInterstitial();
                }
            }
        } else {
            // Any other inType goes straight to AdMob's hi, mid, default order.
            showAdmobInterstitial();
        }
        // Incremented even when no network had an ad to show.
        interstitialCount++;
    }

    /**
     * Shows and logs the offerwall only when IronSource has one available; otherwise the call does
     * nothing.
     */
    public void showOfferwall() {
        if (IronSource.isOfferwallAvailable()) {
            IronSource.showOfferwall("DefaultOfferWall");
            AppLogger.onEvent("offerwall_showed", "" + AD.currentLevel);
            Map<String, Object> eventData = new HashMap<String, Object>();
            eventData.put("step", "1");
            TalkingDataGA.onEvent("show_offerwall", eventData);
        }
    }

    /**
     * Reached from both AdMob and IronSource rewards. It only logs video_watched, with
     * AD.currentLevel to AppLogger and a step entry to TalkingDataGA.
     */
    @Override
    public void videoAdComplete() {
        AppLogger.onEvent("video_watched", "" + AD.currentLevel);
        Map<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("step", "1");
        TalkingDataGA.onEvent("video_watched", eventData);
    }

    /**
     * Rewarded video entry point; AD.videoType picks the order. Type 2 tries the Facebook high,
     * mid and low tiers, then AdMob hi, mid and default, then IronSource. It logs the network that
     * showed; if nothing was ready, nothing is logged.
     */
    public void showBetterVideoAd() {
        if (AD.videoType == 2) {
            Map<String, Object> eventData = new HashMap<String, Object>();
            if (tryShowFacebookRewardVideo()) {
                eventData.put("type", "facebook");
                TalkingDataGA.onEvent("show_video_ad", eventData);
            } else if (tryShowFacebookRewardVideoMid()) {
                eventData.put("type", "facebook");
                TalkingDataGA.onEvent("show_video_ad", eventData);
            } else if (tryShowFacebookRewardVideoLow()) {
                eventData.put("type", "facebook");
                TalkingDataGA.onEvent("show_video_ad", eventData);
            } else {
                if (mHiAd.isLoaded()) {
                    mHiAd.show();
                    eventData.put("type", "admob");
                    TalkingDataGA.onEvent("show_video_ad", eventData);
                } else if (mMidAd.isLoaded()) {
                    mMidAd.show();
                    eventData.put("type", "admob");
                    TalkingDataGA.onEvent("show_video_ad", eventData);
                } else if (mAd.isLoaded()) {
                    mAd.show();
                    eventData.put("type", "admob");
                    TalkingDataGA.onEvent("show_video_ad", eventData);
                } else if (IronSource.isRewardedVideoAvailable()) {
                    IronSource.showRewardedVideo("DefaultRewardedVideo");
                    eventData.put("type", "iron");
                    TalkingDataGA.onEvent("show_video_ad", eventData);
                }
            }
        } else if (AD.videoType == 1) {
            // Type 1 skips the low Facebook tier, places IronSource before the default AdMob slot,
            // and logs nothing.
            if (!tryShowFacebookRewardVideo()) {
                if (!tryShowFacebookRewardVideoMid()) {
                    if (mHiAd.isLoaded()) {
                        mHiAd.show();
                    } else if (mMidAd.isLoaded()) {
                        mMidAd.show();
                    } else if(IronSource.isRewardedVideoAvailable()) {
                        IronSource.showRewardedVideo("DefaultRewardedVideo");
                    } else if (mAd.isLoaded()) {
                        mAd.show();
                    }
                }
            }
        } else {
            // Any other type interleaves the networks: Facebook high, AdMob hi, Facebook mid,
            // AdMob mid, IronSource, and finally AdMob default.
            if (!tryShowFacebookRewardVideo()) {
                if (mHiAd.isLoaded()) {
                    mHiAd.show();
                } else {
                    if (!tryShowFacebookRewardVideoMid()) {
                        if (mMidAd.isLoaded()) {
                            mMidAd.show();
                        } else if(IronSource.isRewardedVideoAvailable()) {
                            IronSource.showRewardedVideo("DefaultRewardedVideo");
                        } else if (mAd.isLoaded()) {
                            mAd.show();
                        }
                    }
                }
            }
        }
        // Incremented on every call, even when no source was ready and nothing played.
        nTapAdCount++;
    }

    /**
     * Uses only IronSource. When no interstitial is ready, Game.showOurBigAd shows the app's own
     * ad instead, so each call shows and logs exactly one of the two. Unlike
     * showBetterInterstitialAd, this method does not check AD.isShowAd or AD.hasPayNoAds.
     */
    public void showTapAd() {
        boolean hasAd = false;
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial("DefaultInterstitial");
            hasAd = true;
            AppLogger.onEvent("show_tap_ad1", "" + AD.currentLevel);
            Map<String, Object> eventData = new HashMap<String, Object>();
            eventData.put("type", "iron");
            TalkingDataGA.onEvent("show_tap_ad", eventData);
        }

        if (!hasAd) {
            Game.showOurBigAd();
            AppLogger.onEvent("our_tap_ad_showed", "" + AD.currentLevel);
            Map<String, Object> eventData = new HashMap<String, Object>();
            eventData.put("type", "our");
            TalkingDataGA.onEvent("show_tap_ad", eventData);
        }
    }

    /**
     * Opens MoveActivity from the ad statistics library, without any readiness check.
     */
    public void showBetterMore() {
        Intent intent = new Intent(this, MoveActivity.class);
        startActivity(intent);
    }

    /**
     * IronSource-only interstitial that respects isShowAd and hasPayNoAds. It has no fallback and
     * logs nothing when no ad is ready.
     */
    public void showBetterOtherAd() {
        if (AD.isShowAd) {
            if (!AD.hasPayNoAds) {
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial("DefaultInterstitial");
                }
            }
        }
    }
}
