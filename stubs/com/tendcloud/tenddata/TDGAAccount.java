// Stand-in for the TalkingData game analytics SDK: the player account, logged under tag "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAAccount {

    public enum AccountType {
        ANONYMOUS,
        REGISTERED
    }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        Log.i(TalkingDataGA.TAG, "setAccountType " + accountId + " " + type);
    }
}
