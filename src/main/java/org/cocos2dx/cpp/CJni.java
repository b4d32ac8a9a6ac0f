package org.cocos2dx.cpp;

import android.content.Context;

/**
 * The bridge state that the engine and the Java side share. The engine sets the flags; the Java
 * side reads them on Game's tick and in the app-open ad manager.
 */
public class CJni {
    public static Context sContext = null;
    public static boolean openOurGame = false;
    public static boolean isShowOtherAd = false;
    public static boolean bCanShowOfferwall = true;

    public static AppOpenManager pr_DiscreteBoldtype = null;
    public static int pr_OperateAdHeap = 0;
    public static int pr_WonderfulAdBreakpoint = 0;

    public static int param = 0;

    public static void saveParam(int n) {
        param = n;
    }
}
