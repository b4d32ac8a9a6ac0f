// Stand-in for the Google Mobile Ads SDK (AdMob): a placeholder ad fills every load; see README.
package com.google.android.gms.ads;

/** An ad request. The placeholder ads ignore its contents, so it carries nothing. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
