// Stand-in for the TalkingData SDK: payments, logged under tag "TalkingData", sends nothing.
package com.tendcloud.tenddata;

import android.util.Log;

public final class TalkingDataSDK {

    private TalkingDataSDK() {
    }

    public static void onPay(String profile, String orderId, int amount, String currencyType, String paymentType,
                             String itemId, int itemCount) {
        Log.i(TalkingDataGA.TAG, "onPay " + profile + " " + orderId + " " + amount + " " + currencyType + " "
                + paymentType + " " + itemId + " " + itemCount);
    }
}
