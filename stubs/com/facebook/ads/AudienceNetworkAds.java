// Stand-in for the Meta Audience Network SDK: a placeholder ad fills every load; see README.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** Entry point of the Audience Network stand-in. */
public class AudienceNetworkAds {
    private static boolean filling = true;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.d("AudienceNetwork", "initialize");
    }

    /**
     * Test hook: while false, every Audience Network load fails with a no-fill onError. Default
     * true; set it back to true to reset.
     */
    public static void setFilling(boolean filling) {
        AudienceNetworkAds.filling = filling;
    }

    static boolean isFilling() {
        return filling;
    }
}
