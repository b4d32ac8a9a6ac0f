/*
 * Launch screen that loads stored launch state, starts Game after 200 ms and closes itself after
 * 3500 ms. onCreate reads the no-ads value and the launch count from the "config" preferences and
 * schedules both delayed messages. It then stores the launch time and the incremented count. The
 * first handler starts Game with a fade; the second finishes the splash.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cooking.solitaire.tripeaks.bear.chef.AD;
import cooking.solitaire.tripeaks.bear.chef.Game;
import cooking.solitaire.tripeaks.bear.chef.R;

import java.util.Calendar;

public class SplashActivity extends Activity {

	CheckJniHandler checkHandler;
	FinishHandler finishHandler;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A launch that only brings the existing task forward closes the splash at once, without
        // starting Game again.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.splash);

        if(!isGooglePlayServiceAvailable(this)){
            new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setMessage("You need to install Google Play service")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
            return;
        }

        SharedPreferences setting = this.getSharedPreferences("config", MODE_PRIVATE);
        int hasRemoveADAds = setting.getInt("no_ads", 0);
        // 10000 is the value PurchaseActivity writes after a successful purchase. Any other value,
        // including the default 0, leaves the flag unchanged.
        if (hasRemoveADAds == 10000) {
            AD.hasPayNoAds = true;
        }
        // Read before the increment below, so AdConfig.startTimes is 0 on the first launch and 1
        // on the second.
        AdConfig.startTimes = setting.getInt("start_times", 0);
        Log.e("fff", "startTimes = " + AdConfig.startTimes);
        Message msg_Activity = new Message();
        msg_Activity.what = 0;
        checkHandler = new CheckJniHandler();
        checkHandler.sendMessageDelayed(msg_Activity, 200);

        Message msg_PassFinish = new Message();
        msg_PassFinish.what = 0;
        finishHandler = new FinishHandler();
        finishHandler.sendMessageDelayed(msg_PassFinish, 3500);

        Calendar calendar = Calendar.getInstance();
        long startTime = calendar.getTimeInMillis();

        SharedPreferences sharedPreferences = this.getSharedPreferences("config", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("start_time", startTime);
        editor.commit();
        // Example: a stored 4 becomes 5. The earlier commit already saved start_time; this second
        // commit saves the count.
        editor.putInt("start_times", AdConfig.startTimes + 1);
        editor.commit();
    }

    @Override
    public void onBackPressed() {

    }

	
	
	class CheckJniHandler extends Handler

	{

	 @Override

	 public void handleMessage(Message msg)

	 {

	  super.handleMessage(msg);
		Intent intent_Activity = new Intent(SplashActivity.this, Game.class);
		startActivity(intent_Activity);
		overridePendingTransition(R.anim.animation_fade, R.anim.animation_fade);
	 }

	}
	
	class FinishHandler extends Handler

	{

	 @Override

	 public void handleMessage(Message msg)

	 {

	  super.handleMessage(msg);
	  finish();

	 }

	}

    /**
     * Returns true in every case, so onCreate always passes this check and the alert is never
     * shown.
     */
    public static boolean isGooglePlayServiceAvailable( Context context )
    {
        return true;
    }
}
