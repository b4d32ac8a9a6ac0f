package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Loads and shows app open ads when the app comes to the foreground and tracks the current activity. */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MyApplication application;
    private Activity activity;
    /**
     * Static, so every instance shares it. It turns true only once the ad is actually on screen.
     */
    private static boolean adShowing = false;
    private long loadTime = 0;
    private static final String AD_UNIT_ID = AdConfig.appOpenAdUnit;

    /**
     * Registering here makes this one instance receive every activity callback and each
     * process-wide ON_START.
     */
    public AppOpenManager(MyApplication application) {

        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    private long startTime = 0;
    @SuppressWarnings("UnusedDeclaration")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        CJni.pr_DiscreteBoldtype = this;
        showAdIfAvailable();
        // Recorded after the show attempt. The load that attempt may start completes
        // asynchronously and is timed against this value.
        startTime = new Date().getTime();
        Log.e("fff","onStart");
    }
    private boolean isWithinSeconds(float seconds) {
        long _milliseconds = 1000;
        long nowTime = new Date().getTime();
        long dateDifference = nowTime - startTime;
        Log.e("fff","#############dateDifference = "+dateDifference);
        // A long times a float gives a float, so 2.1 seconds compares the gap against 2100 ms.
        return dateDifference < (_milliseconds * seconds);
    }

    public void fetchAd() {
        // A cached ad under 4 hours old needs no new load.
        if(isAdAvailable()){
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        Log.e("fff","#############fetchAd ad loaded");
                        // Only a load that completes within 2.1 s of the last foregrounding leads
                        // to a show attempt here. Later loads wait for the next ON_START.
                        if(isWithinSeconds(2.1f)){
                            // Set after the show attempt, which refuses while it is non-zero.
                            showAdIfAvailable();
                            CJni.pr_OperateAdHeap = 1;
                            Log.e("fff","#####1 pr_OperateAdHeap =" + CJni.pr_OperateAdHeap);
                        }
                        // Marks that a loaded ad is ready. showAdIfAvailable resets it to 0
                        // when it starts showing one.
                        CJni.pr_WonderfulAdBreakpoint = 1;
                        Log.e("fff","#####1 pr_WonderfulAdBreakpoint =" + CJni.pr_WonderfulAdBreakpoint);
                    }
                };
        AdRequest request = buildAdRequest();
        AppOpenAd.load(application,
                AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback);
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Checks whether the ad was loaded less than the given number of hours ago. */
    private boolean isWithinHours(long hours){
        // 3,600,000 fits an int. The product with hours is taken in long, so 4 hours gives
        // 14,400,000 ms.
        long _constMilliseconds = 1000*60*60;
        long nowTime = new Date().getTime();
        long dateDifference = nowTime - loadTime;
        return dateDifference < (_constMilliseconds * hours);
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        Log.e("fff","isAdAvailable appOpenAd= " + appOpenAd);
        Log.e("fff","isAdAvailable isWithinHours(4)= " + isWithinHours(4));
        // loadTime is 0 until the first load, but appOpenAd is null then, so this stays false.
        return appOpenAd != null && isWithinHours(4);
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {

        // Kept as the activity the ad is shown over.
        this.activity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A method that will be called when the onStop() method of Activity is called.
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A method that will be called when the onPause() method of Activity is called.
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This method will be called when the onDestroy() method of Activity is called.
        // Another activity may already be in front, so only the one kept here is dropped.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /** Shows the app open ad. */
    public void showAdIfAvailable() {

        Log.e("fff","showAdIfAvailable");
        Log.e("fff","adShowing = " + adShowing);


        // If the app open ad is already showing, do not show the ad again.
        if (adShowing || !isAdAvailable() || CJni.pr_OperateAdHeap != 0) {
            Log.e("fff","Can not show ad.");
            fetchAd();
            return;
        }else{
            Log.e("fff","#####Will show ad.");
        }

        // These flags are set before show(), so a second call while showing is refused by the
        // pr_OperateAdHeap check even before adShowing turns true.
        CJni.pr_WonderfulAdBreakpoint = 0;
        CJni.pr_OperateAdHeap = 1;

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        AppOpenManager.adShowing = true;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        appOpenAd = null;
                        // The ad is single-use: it is dropped on dismissal and a new one is
                        // requested at once.
                        AppOpenManager.adShowing = false;

                        fetchAd();
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
        Log.e("fff","##################activity "+ activity);

    }
}
