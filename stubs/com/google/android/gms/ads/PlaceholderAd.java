// Stand-in for the Google Mobile Ads SDK (AdMob): a placeholder ad fills every load; see README.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * What the interstitial and the rewarded video share. A load is answered on the main looper: the
 * ad is loading until then. A shown ad is spent until it is loaded again. Callbacks go to the
 * listener set when they run, so it may be set after a load.
 */
public abstract class PlaceholderAd<L> {
    private static final String TAG = "AdMob";
    private static final int ERROR_CODE_NO_FILL = 3;

    private final String kind;
    protected String adUnitId;
    protected L listener;
    protected boolean loading = false;
    private boolean loaded = false;

    protected PlaceholderAd(String kind) {
        this.kind = kind;
    }

    protected abstract void onLoaded(L listener);

    protected abstract void onFailedToLoad(L listener, int errorCode);

    /** The callbacks of showing the ad, at once. */
    protected abstract void onShown(L listener);

    /** The callback of the user closing the placeholder ad. */
    protected abstract void onClosed(L listener);

    /** Loads the given ad unit, unless a load is already under way. */
    protected void load(String unitId) {
        if (loading) {
            Log.d(TAG, kind + " already loading: " + adUnitId);
            return;
        }
        adUnitId = unitId;
        loaded = false;
        loading = true;
        boolean fill = MobileAds.isFilling();
        Log.d(TAG, kind + " loading: " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            loaded = fill;
            if (listener == null) {
                return;
            }
            if (fill) {
                onLoaded(listener);
            } else {
                onFailedToLoad(listener, ERROR_CODE_NO_FILL);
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
        Log.i(TAG, kind + " shown: " + adUnitId);
        if (listener != null) {
            onShown(listener);
        }
        // The user closes the placeholder ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                onClosed(listener);
            }
        });
    }
}
