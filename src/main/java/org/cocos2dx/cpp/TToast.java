/*
 * Keeps one cached Toast, though show only writes the message to the log and never displays it.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class TToast {
    private static Toast toast;

    public static void show(final Context context, final String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }
    // Only logs the message; no toast is displayed.
    public static void show(final Context context, final String msg, final int duration) {
        Log.e("TToast","toast msg: "+msg);
    }

    private static Toast getToast(Context context) {
        // With no context, the cached toast is returned as is, which is null until a toast is
        // built or after reset.
        if (context == null) {
            return toast;
        }
        return toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    // Drops the cached toast.
    public static void reset() {
        toast = null;
    }
}
