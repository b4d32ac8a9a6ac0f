// Stand-in for the tianti analytics SDK: logs each call under tag "AppLogger", sends nothing.
package com.tianti;

import android.content.Context;
import android.util.Log;

public final class AppLogger {

    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void init(Context context, String key, String channel) {
        Log.i(TAG, "init " + key + " " + channel);
    }

    public static void onEvent(String event, String level) {
        Log.i(TAG, "onEvent " + event + " level=" + level);
    }

    public static void onExchange(String item, int count, String level) {
        Log.i(TAG, "onExchange " + item + " " + count + " level=" + level);
    }

    public static void onReward(String item, int count, String level) {
        Log.i(TAG, "onReward " + item + " " + count + " level=" + level);
    }

    public static void onUse(String item, int count, String level) {
        Log.i(TAG, "onUse " + item + " " + count + " level=" + level);
    }

    public static void onStart() {
        Log.i(TAG, "onStart");
    }

    public static void onEnd() {
        Log.i(TAG, "onEnd");
    }

    public static void onExit() {
        Log.i(TAG, "onExit");
    }
}
