// Stand-in for the Google Mobile Ads SDK (AdMob): a placeholder ad fills every load; see README.
package com.google.android.gms.ads;

/** An error reported to an app open ad's callbacks. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
