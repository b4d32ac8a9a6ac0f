// Stand-in for the Meta Audience Network SDK: a placeholder ad fills every load; see README.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

/**
 * An Audience Network rewarded video. A load is answered on the main looper; a shown video is
 * spent until it is loaded again. A loaded video is invalidated one hour after its load
 * (SystemClock's elapsedRealtime), and for good after destroy(), which also drops every pending
 * callback.
 */
public class RewardedVideoAd implements Ad {
    private static final String TAG = "AudienceNetwork";
    private static final long VALID_MILLIS = 60 * 60 * 1000;

    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded = false;
    private boolean loading = false;
    private boolean destroyed = false;
    private long loadTime = 0;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        loadAd();
    }

    /** Loads again with the listener of the last loadAd(config). */
    public void loadAd() {
        if (destroyed) {
            return;
        }
        if (loading) {
            Log.d(TAG, "rewarded video already loading: " + placementId);
            return;
        }
        loaded = false;
        loading = true;
        boolean fill = AudienceNetworkAds.isFilling();
        Log.d(TAG, "rewarded video loading: " + placementId);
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
        Log.i(TAG, "rewarded video shown: " + placementId);
        if (listener != null) {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
        }
        // The user closes the placeholder video.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onRewardedVideoClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        loading = false;
    }

    public static class LoadConfigBuilder {
        private RewardedVideoAdListener listener;

        private LoadConfigBuilder() {
        }

        public LoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    public static class LoadConfig {
        private final RewardedVideoAdListener listener;

        private LoadConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
