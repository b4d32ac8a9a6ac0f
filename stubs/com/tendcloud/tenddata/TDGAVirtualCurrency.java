// Stand-in for the TalkingData game analytics SDK: charge requests, logged under tag "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAVirtualCurrency {

    private TDGAVirtualCurrency() {
    }

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        Log.i(TalkingDataGA.TAG, "onChargeRequest " + orderId + " " + iapId + " " + amount(currencyAmount) + " "
                + currencyType + " " + amount(virtualCurrencyAmount) + " " + paymentType);
    }

    // A float literal such as 5.99f widened to double would print as 5.989999771118164;
    // print such values the way the float itself prints.
    private static String amount(double value) {
        float f = (float) value;
        return (double) f == value ? Float.toString(f) : Double.toString(value);
    }
}
