/*
 * Downloads a JSON settings object on a background AsyncTask, from the given URL with the package
 * name appended. Any fields it carries are copied into AD's and ADCtrl's static settings, the two
 * ad ids are stored in the app's private preferences, and the outcome goes to a NewAdNotify on the
 * main thread. It also shows two yes/no dialogs, quit and rate, over the activity held in mAct.
 * checkAdNew must run before dialog or dialogRate, because only checkAdNew sets mAct.
 */
package com.lansalix.adstatistics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cooking.solitaire.tripeaks.bear.chef.AD;

/**
 * Fetches the ad settings for this package from the ad settings server, and shows the quit and
 * rate dialogs over the activity that asked for them.
 */
public class NewAdCtrl {
    /**
     * Held statically, so it stays the last activity passed to checkAdNew even after that activity
     * finishes.
     */
    public static Activity mAct;
    static final int NO_ANSWER = 1;

    public static void checkAdNew(Activity act, NewAdNotify notify, String url) {
        mAct = act;
        // The package name is appended as is, so url must end where the package value belongs, for
        // example a query ending in "package=".
        new AdSettingsTask(act, notify).execute(url + act.getPackageName());
    }

    public static void dialog() {
        askYesNo(R.string.quit_message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAct.finish();
            }
        });
    }

    public static void dialogRate() {
        askYesNo(R.string.rate_message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAct.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + mAct.getPackageName())));
            }
        });
    }

    /** Asks the message over mAct; yes runs onYes, no just closes the dialog. */
    private static void askYesNo(int message, DialogInterface.OnClickListener onYes) {
        new AlertDialog.Builder(mAct)
                .setMessage(message)
                .setPositiveButton(R.string.yes, onYes)
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private static class AdSettingsTask extends AsyncTask<String, Void, JSONObject> {
        private final Context context;
        private final NewAdNotify notify;

        AdSettingsTask(Context context, NewAdNotify notify) {
            // The application context keeps the task from holding the activity while the request
            // runs; it is used only to reach preferences.
            this.context = context.getApplicationContext();
            this.notify = notify;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            String result = HttpTools.getStringFromUrl(params[0]);
            if (result == null) {
                return null;
            }
            try {
                return new JSONObject(result);
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject ad) {
            if (ad == null) {
                notify.notify(false, NO_ANSWER, 0, 0, "", "");
                return;
            }
            // Each opt call falls back to the current value, so a key missing from the answer
            // leaves that setting unchanged.
            AD.isShowAd = ad.optBoolean("isShowAd", AD.isShowAd);
            AD.adType = ad.optInt("adType", AD.adType);
            AD.inType = ad.optInt("inType", AD.inType);
            AD.videoType = ad.optInt("videoType", AD.videoType);
            AD.moreType = ad.optInt("moreType", AD.moreType);
            AD.id = ad.optString("id", AD.id);
            AD.inId = ad.optString("inId", AD.inId);
            ADCtrl.ourAppGamePackage = ad.optString("ourAppGamePackage", ADCtrl.ourAppGamePackage);

            // Game reads these at its next start, before any answer comes.
            SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(),
                    Context.MODE_PRIVATE).edit();
            // commit writes synchronously, so both ids are on disk before notify is called below.
            editor.putString("id", AD.id);
            editor.putString("inId", AD.inId);
            editor.commit();

            // These opt calls give no fallback, so a missing number reads as 0 and a missing
            // string as empty.
            notify.notify(true, 0, ad.optInt("show_ad_each_times"), ad.optInt("effective_hours"),
                    ad.optString("crash_message"), ad.optString("ad_message"));
        }
    }
}
