// Stand-in for the Meta Audience Network SDK: a placeholder ad fills every load; see README.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

/**
 * What the interstitial and the rewarded video share. A load is answered on the main looper; a
 * shown ad is spent until it is loaded again. A loaded ad is invalidated one hour after its load
 * (SystemClock's elapsedRealtime), and for good after destroy(), which also drops every pending
 * callback.
 */
public abstract class PlaceholderAd<L extends AdListener> implements Ad {
    private static final String TAG = "AudienceNetwork";
    private static final long VALID_MILLIS = 60 * 60 * 1000;

    private final String kind;
    private final String placementId;
    private L listener;
    private boolean loaded = false;
    private boolean loading = false;
    private boolean destroyed = false;
    private long loadTime = 0;

    PlaceholderAd(String kind, String placementId) {
        this.kind = kind;
        this.placementId = placementId;
    }

    /** The callbacks of showing the ad, at once. */
    abstract void onShown(L listener);

    /** The callback of the user closing the placeholder ad. */
    abstract void onClosed(L listener);

    public LoadConfigBuilder<L> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadConfig<L> config) {
        listener = config.listener;
        if (destroyed) {
            return;
        }
        if (loading) {
            Log.d(TAG, kind + " already loading: " + placementId);
            return;
        }
        loaded = false;
        loading = true;
        boolean fill = AudienceNetworkAds.isFilling();
        Log.d(TAG, kind + " loading: " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            loading = false;
            loaded = fill;
            loadTime = SystemClock.elapsedRealtime();
            if (listener == null) {
                return;
            }
            if (fill) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed || (loaded && SystemClock.elapsedRealtime() - loadTime >= VALID_MILLIS);
    }

    public void show() {
        if (!loaded || destroyed) {
            return;
        }
        loaded = false;
        Log.i(TAG, kind + " shown: " + placementId);
        if (listener != null) {
            onShown(listener);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                onClosed(listener);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        loading = false;
    }

    public static class LoadConfigBuilder<L extends AdListener> {
        private L listener;

        private LoadConfigBuilder() {
        }

        public LoadConfigBuilder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<L> build() {
            return new LoadConfig<>(listener);
        }
    }

    public static class LoadConfig<L extends AdListener> {
        private final L listener;

        private LoadConfig(L listener) {
            this.listener = listener;
        }
    }
}
