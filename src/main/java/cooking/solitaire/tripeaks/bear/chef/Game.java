/*
 * Connects the game engine to Android: it relays engine commands to platform, ad and purchase
 * calls, and sends results back to the engine. The static methods push results to the engine's
 * "SystemNotify" object through UnityPlayer.UnitySendMessage, and forward analytics to AppLogger
 * and TalkingDataGA with AD.currentLevel as a string. The engine drives the activity through
 * cppMsgSendToJava, which posts an int to CheckJniHandler. onCreate must run first: it creates
 * that handler, sets CJni.sContext, loads stored settings, schedules a daily notification alarm,
 * initializes analytics and starts a one-second tick that polls CJni flags and ad readiness. The
 * fields count, showVideo and lastShowTapAd are shared between the tick and command handling, and
 * are only touched inside the handler.
 */
package cooking.solitaire.tripeaks.bear.chef;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.lansalix.adstatistics.ADCtrl;
import com.lansalix.adstatistics.NewAdCtrl;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.tianti.AppLogger;
import com.unity3d.player.UnityPlayer;

import org.cocos2dx.cpp.CJni;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Game extends GooglePlayGameServiceActivity {

    /**
     * Built in onCreate with the no-argument Handler constructor, so it is bound to the looper of
     * the thread that ran onCreate; ticks and engine commands are all handled on that one thread.
     */
    CheckJniHandler mHandler;
    static
    {
        // Runs once, when the class is initialized and before any instance exists; if the library
        // can't be loaded, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("logger");
    }

    /**
     * Number of 20000 ticks handled so far, roughly seconds since onCreate; the reward schedule
     * and tap-ad spacing use it as their clock.
     */
    int count = 0;
    int lastShowAd = 0;
    /**
     * Value of count when the last tap ad was shown; 0 is treated as never shown.
     */
    int lastShowTapAd = 0;
    /**
     * Set by command 8 and cleared by the next tick, which then shows the video ad.
     */
    boolean showVideo = false;

    /**
     * Only writes a log line; nothing is forwarded.
     */
    public static void buy(String s, int count, int price) {
        Log.e("fff", "buy " + s + " count = " + count + " price = " + price);
    }

    private void createNotificationChannel() {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel id, its visible name and its description all come from the app_name
            // string; creating a channel again with an existing id does not add a second channel.
            NotificationChannel channel = new NotificationChannel(getString(R.string.app_name), name, importance);
            channel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Logs, then forwards to notifyItemBought, which passes m to the engine unchanged.
     */
    public static void notifyBuyItem(int m) {
        Log.e("fff", "#####notifyBuyItem = " + m);
        notifyItemBought(m);
    }

    public static void notifyGameOfferwallCoins(int m) {
        Log.e("fff", "#####notifyGameOfferwallCoins = " + m);
        notifyOfferwallCoinsGot(m);
    }

    public static void notifyItemBought(int n) {
        // The int goes as a decimal string, so item 3 arrives as "3".
        UnityPlayer.UnitySendMessage("SystemNotify", "NotifyItemBought", n + "");
    }

    public static void notifyOfferwallCoinsGot(int cnt) {
        UnityPlayer.UnitySendMessage("SystemNotify", "NotifyOfferwallCoinsGot", cnt + "");
    }

    public static void notifyVideoComplete() {
        Log.e("fff", "SystemNotify addGold");
        UnityPlayer.UnitySendMessage("SystemNotify", "NotifyVideoWatched", "");
    }

    public static void onEvent(String event) {
        Log.e("fff", "onEvent  " + event);
        // The level is read at call time, so events carry whatever setCurrentLevel stored last, or
        // the initial value if it was never called.
        AppLogger.onEvent(event, AD.currentLevel + "");

        Map<String, Object> map = new HashMap<String, Object>();
        // In this overload the event name also fills the "type" entry, e.g. onEvent("win") sends
        // {"type":"win"}.
        map.put("type", event);

        TalkingDataGA.onEvent(event, map);
    }

    public static void onEvent(String event, String type) {
        Log.e("fff", "onEvent  " + event);
        AppLogger.onEvent(event, AD.currentLevel + "");

        Map<String, Object> map = new HashMap<String, Object>();
        // Unlike the one-argument overload, the caller's type goes under "type" and the event name
        // is only the event id.
        map.put("type", type);

        TalkingDataGA.onEvent(event, map);
    }

    public static void onExchange(String event, int count) {
        Log.e("fff", "onExchange  " + event);
        Log.e("fff", "onExchange  " + count);

        // onExchange, onReward and onUse follow one pattern: log both arguments, then pass them to
        // AppLogger tagged with the current level.
        AppLogger.onExchange(event, count, AD.currentLevel + "");
    }

    public static void onReward(String event, int count) {
        Log.e("fff", "onReward  " + event);
        Log.e("fff", "onReward  " + count);

        AppLogger.onReward(event, count, AD.currentLevel + "");
    }

    public static void onUse(String event, int count) {
        Log.e("fff", "onUse  " + event);
        Log.e("fff", "onUse  " + count);

        AppLogger.onUse(event, count, AD.currentLevel + "");
    }

    public static int px2dip(Context context, float pxValue) {
        // density is the scale from dp to px, e.g. 2.0 on an xhdpi screen.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest int for positive values: 300 px at
        // density 2.0 gives 150.5, which becomes 150; 100 px at 1.5 gives 67.17, which becomes 67.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void saveParam(int n) {
        Log.e("fff", "saveParam " + n);
        CJni.saveParam(n);
    }

    public static void sendOfferwallStatus(int n) {
        UnityPlayer.UnitySendMessage("SystemNotify", "NotifyOfferwallStatus", n + "");
    }

    public static void sendStatistics(String s) {
        Log.e("fff", "sendStatistics" + s);
    }

    public static void sendVideoStatus(int isReady) {
        // Sent as "1" or "0"; the tick calls this every second, so the engine gets a fresh status
        // each time.
        UnityPlayer.UnitySendMessage("SystemNotify", "NotifyVideoReady", isReady + "");
    }

    public static void setCurrentLevel(int n) {
        Log.e("fff", "setCurrentLevel " + n);
        // Every later onEvent, onExchange, onReward and onUse call attaches this value.
        AD.currentLevel = n;
    }

    public static void showOurBanner() {
        UnityPlayer.UnitySendMessage("SystemNotify", "NotifyShowOurBanner", "");
    }

    public static void showOurBigAd() {
        UnityPlayer.UnitySendMessage("SystemNotify", "NotifyShowOurBigAd", "");
    }

    public static void use(String s, int count, int price) {
        Log.e("fff", "use " + s + " count = " + count + " price = " + price);
    }

    /**
     * Precondition: onCreate must have run, since mHandler is null before that. The int becomes
     * msg.what and selects a branch in CheckJniHandler.
     */
    public void cppMsgSendToJava(int n) {
        Message msg = new Message();
        msg.what = n;
        // sendMessage only enqueues, so the branch runs later on the handler's thread, not on the
        // calling thread.
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        SharedPreferences settings = getSharedPreferences(getPackageName(),
                Context.MODE_PRIVATE);

        // Missing keys read as empty strings rather than null.
        AD.inId = settings.getString("inId", "");
        AD.id = settings.getString("id", "");

        int no_ads = settings.getInt("no_ads", 0);

        // Only a stored value of exactly 10000 sets hasPayNoAds; any other value, including the
        // default 0, leaves the field as it was.
        if (no_ads == 10000)
            AD.hasPayNoAds = true;

        mHandler = new CheckJniHandler();

        Message msg = new Message();
        msg.what = 20000;
        // The first tick arrives about one second after onCreate; each tick then schedules the
        // next one.
        mHandler.sendMessageDelayed(msg, 1000);

        // Gives CJni this activity as its Context; done in onCreate, so it is set by the time the
        // tick loop reaches its first CJni checks.
        CJni.sContext = this;

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        float wWidth = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float densityDpi = dm.densityDpi;

        // The width and density are only logged; neither value is stored or used further.
        Log.e("fff", "width = " + wWidth + " densityDpi = " + densityDpi + " width/densityDpi = " + wWidth / densityDpi);

        // Passes 24 to CJni through saveParam, which logs it first.
        saveParam(24);

        Calendar calendar = Calendar.getInstance();
        long times = calendar.getTimeInMillis();

        SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putLong("start_time", times);
        // commit writes synchronously, so start_time is on disk before onCreate goes on.
        editor.commit();

        createNotificationChannel();

        // Picks today's trigger time: a launch at 07:30 gives 10:00 today, and a launch at 09:00
        // gives 20:00 today. A launch at 22:00 also gives 20:00, which is earlier than the launch
        // time on the same day.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 8) {
            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }

        Intent intent = new Intent(getApplicationContext(), NotificationReceiver.class);
        // The action is built from AD.projId, so the broadcast only reaches the receiver
        // registered for that action string.
        intent.setAction(AD.projId + "_NOTIFICATION_MESSAGE");
        // Request code 100 with FLAG_UPDATE_CURRENT makes every onCreate reuse one PendingIntent.
        // setRepeating with an equal PendingIntent replaces the earlier alarm, so relaunching the
        // app does not stack alarms.
        PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        // RTC_WAKEUP counts wall-clock time and wakes the device; after the first trigger the
        // alarm repeats every INTERVAL_DAY.
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);

        AppLogger.init(this, AD.tiantiKey, "google play");
        TalkingDataGA.init(this, AD.talkingKey, "play.google.com");
        // Registers an anonymous analytics account keyed by the TalkingData device id.
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this)).setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    @Override
    public void onDestroy() {
        // Ends the one-second tick and drops pending engine messages with this activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        AppLogger.onExit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // AppLogger sessions follow the activity: onEnd on pause and onStart on resume, with
        // onExit after teardown in onDestroy.
        AppLogger.onEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.onStart();
    }

    public void openPlayApp(String pkg) {
        // The market: scheme opens the store page for pkg; openOurGame calls this with
        // ADCtrl.ourAppGamePackage.
        Intent in = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pkg));
        startActivity(in);
    }

    @Override
    public void videoAdComplete() {
        // The superclass runs first, then the engine is told with NotifyVideoWatched.
        super.videoAdComplete();
        Log.e("videoAdComplete", "videoAdComplete");
        notifyVideoComplete();
    }

    public void winLevel(int n) {
        // Passes the engine's value unchanged as the leaderboard score.
        submitScoreToLeaderboards(n);
    }

    class CheckJniHandler extends Handler {
        public CheckJniHandler() {
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // Each 20000 tick runs every status check below, then reposts itself after 1000 ms, so
            // count grows by about one per second for the life of the activity. Only onDestroy
            // removes pending ticks, so they keep arriving while paused.
            if (msg.what == 20000) {
                count++;

                // When AD.doRewardTest is set, the tick plays a fixed timeline. Video status is
                // ready for counts 1–9, not ready for 10–19, ready for 20–29 and not ready for
                // 30–39. A video completion fires at 15, and buy notifications fire every 5 ticks
                // from 20 to 50.
                if (AD.doRewardTest) {
                    if (count == 15) {
                        Log.e("fff", "#####get money");
                        notifyVideoComplete();
                    }

                    // Later in the same tick the real isVideoAdReady result is sent as well, so
                    // the engine gets two statuses per tick and the second one wins.
                    if (count < 10) {
                        Log.e("fff", "#####v is ready");
                        sendVideoStatus(1);
                    } else if (count < 20) {
                        Log.e("fff", "#####v is not ready");
                        sendVideoStatus(0);
                    } else if (count < 30) {
                        Log.e("fff", "#####v is ready");
                        sendVideoStatus(1);
                    } else if (count < 40) {
                        Log.e("fff", "#####v is not ready");
                        sendVideoStatus(0);
                    }

                    if (count == 20) {
                        Log.e("fff", "#####get money 1");
                        notifyBuyItem(1);
                    }

                    if (count == 25) {
                        Log.e("fff", "#####get money 2");
                        notifyBuyItem(2);
                    }

                    if (count == 30) {
                        Log.e("fff", "#####get money 3");
                        notifyBuyItem(3);
                    }

                    if (count == 35) {
                        Log.e("fff", "#####get money 4");
                        notifyBuyItem(4);
                    }

                    if (count == 40) {
                        Log.e("fff", "#####get money 5");
                        notifyBuyItem(5);
                    }

                    // At count 45 the call is notifyBuyItem(6); at count 50 it is
                    // notifyBuyItem(7).
                    if (count == 45) {
                        Log.e("fff", "#####get money 7");
                        notifyBuyItem(6);
                    }

                    if (count == 50) {
                        Log.e("fff", "#####get money 7");
                        notifyBuyItem(7);
                    }
                }

                // openOurGame takes priority: isShowOtherAd stays set, and is only acted on in a
                // later tick where openOurGame is false.
                if (CJni.openOurGame) {
                    CJni.openOurGame = false;
                    Log.e("openOurGame", ADCtrl.ourAppGamePackage);
                    openPlayApp(ADCtrl.ourAppGamePackage);
                } else {
                    if (CJni.isShowOtherAd) {
                        Log.e("fff", "show otherAd");
                        showBetterOtherAd();
                        // The flag is cleared after the call, so a throw from showBetterOtherAd
                        // would leave it set.
                        CJni.isShowOtherAd = false;
                    }
                }

                if (isVideoAdReady()) {
                    sendVideoStatus(1);
                } else {
                    sendVideoStatus(0);
                }

                // When the offerwall is ready but CJni.bCanShowOfferwall is false, no offerwall
                // status is sent that tick; "0" is only sent when the offerwall is not ready.
                if (isOfferwallReady()) {
                    if (CJni.bCanShowOfferwall) {
                        sendOfferwallStatus(1);
                    }
                } else {
                    sendOfferwallStatus(0);
                }

                if (showVideo) {
                    showVideo = false;
                    // The video ad requested by command 8 starts here, up to about one second
                    // after the request.
                    showBetterVideoAd();
                }

                Message nmsg = new Message();
                nmsg.what = 20000;
                // A new Message is built for each tick because a Message can't be reposted once
                // the handler has received it.
                mHandler.sendMessageDelayed(nmsg, 1000);
            } else {
                // Engine commands from cppMsgSendToJava; codes with no case, such as 4 or 100, are
                // ignored.
                switch (msg.what) {
                    case 0:
                        Log.e("fff", "##### show good");
                        // Opens this app's own store page; case 30 does the same without logging.
                        String pkg = getPackageName();

                        Intent in = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="
                                + pkg));
                        startActivity(in);
                        break;
                    case 1:
                        Log.e("fff", "##### show share");
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.subject));
                        // The share text is the content string, the app name and a store link
                        // built from this package name.
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.content) + " " + getResources().getString(R.string.app_name) + " \n https://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(intent,
                                getResources().getString(R.string.title)));
                        break;
                    case 2:
                        NewAdCtrl.dialog();
                        break;
                    case 3:
                        Log.e("fff", "##### show ad");
                        showBetterInterstitialAd();
                        // Records the tick count of this interstitial in lastShowAd.
                        lastShowAd = count;
                        break;
                    case 6:
                        Log.e("fff", "##### show rate");
                        NewAdCtrl.dialogRate();
                        break;
                    case 7:
                        Log.e("fff", "##### show more");
                        try {
                            // Any exception from showBetterMore is caught and dropped, so the
                            // handler and the tick loop keep running.
                            showBetterMore();
                        } catch (Exception ex) {

                        }
                        break;
                    case 8:
                        Log.e("fff", "##### show video ad");
                        // Only sets the flag; the ad is shown by the next tick.
                        showVideo = true;
                        break;
                    case 9:
                        // Tap ads are spaced by more than 30 ticks: after one at count 40, the
                        // next is shown at 71 or later; requests in between do nothing.
                        if ((count - lastShowTapAd > 30) || (lastShowTapAd == 0)) {
                            showTapAd();
                            lastShowTapAd = count;
                        }
                        break;
                    case 10:
                        Log.e("fff", "#####  ANDROID_MSG_SHOW_OFFWALL");
                        showOfferwall();
                        break;
                    case 20:
                        // Cases 20–27 only log; no native ad or banner is shown or hidden here.
                        Log.e("fff", "##### showNativeMid1");
                        break;
                    case 21:
                        Log.e("fff", "##### hideNativeMid1");
                        break;
                    case 22:
                        Log.e("fff", "##### showNativeLeft1");
                        break;
                    case 23:
                        Log.e("fff", "##### hideNativeLeft1");
                        break;
                    case 26:
                        Log.e("fff", "##### show Banner ####");
                        break;
                    case 27:
                        Log.e("fff", "##### hide Banner ####");
                        break;
                    case 30:
                        pkg = getPackageName();

                        in = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="
                                + pkg));
                        Game.this.startActivity(in);
                        break;
                    case 51:
                        // Product 1 starts through onBuyGasButtonClicked(null); products 2 to 29
                        // use buyItem.
                        onBuyGasButtonClicked(null);

                        // The order id comes from msg.what - 51 + 1, so code 51 reports "1" and
                        // code 55 reports "5", matching the buyItem number in each case.
                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "coins", 1.99f, "USD", 150, "google play");
                        break;
                    case 52:
                        buyItem(2);

                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "coins", 5.99f, "USD", 500, "google play");
                        break;
                    case 53:
                        buyItem(3);

                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "coins", 9.99f, "USD", 1000, "google play");
                        break;
                    case 54:
                        buyItem(4);

                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "coins", 22.99f, "USD", 2500, "google play");
                        break;
                    case 55:
                        buyItem(5);
                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "coins", 39.99f, "USD", 5000, "google play");
                        break;
                    case 56:
                        buyItem(6);
                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "coins", 79.99, "USD", 1000, "google play");
                        break;
                    case 57:
                        buyItem(7);
                        // Codes 57 and 67–79 call buyItem and log, but send no charge request to
                        // TalkingDataGA.
                        Log.e("fff", "##### buy item 7");
                        break;
                    case 58:
                        buyItem(8);
                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "coins & booster", 1.99, "USD", 200, "google play");
                        break;
                    case 59:
                        buyItem(9);
                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "coins & booster", 5.99, "USD", 500, "google play");
                        break;
                    case 60:
                        buyItem(10);
                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "coins & booster", 15.99, "USD", 1000, "google play");
                        break;
                    case 61:
                        buyItem(11);
                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "coins & booster", 32.99, "USD", 2500, "google play");
                        break;
                    case 62:
                        buyItem(12);
                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "coins & booster", 59.99, "USD", 5000, "google play");
                        break;
                    case 63:
                        buyItem(13);
                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "coins & booster", 99.99, "USD", 10000, "google play");
                        break;
                    case 64:
                        buyItem(14);
                        // Code 64 reports order id "14" at 0.99 USD under "first purchase".
                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "first purchase", 0.99, "USD", 150, "google play");
                        break;
                    case 65:
                        buyItem(15);
                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "piggy", 2.99, "USD", 500, "google play");
                        break;
                    case 66:
                        buyItem(16);
                        TDGAVirtualCurrency.onChargeRequest((msg.what - 51 + 1) + "", "sweet gift", 2.99, "USD", 2, "google play");
                        break;
                    case 67:
                        buyItem(17);
                        Log.e("fff", "##### buy item 17");
                        break;
                    case 68:
                        buyItem(18);
                        Log.e("fff", "##### buy item 18");
                        break;
                    case 69:
                        buyItem(19);
                        Log.e("fff", "##### buy item 19");
                        break;
                    case 70:
                        buyItem(20);
                        Log.e("fff", "##### buy item 20");
                        break;
                    case 71:
                        buyItem(21);
                        Log.e("fff", "##### buy item 21");
                        break;
                    case 72:
                        buyItem(22);
                        Log.e("fff", "##### buy item 22");
                        break;
                    case 73:
                        buyItem(23);
                        Log.e("fff", "##### buy item 23");
                        break;
                    case 74:
                        buyItem(24);
                        Log.e("fff", "##### buy item 24");
                        break;
                    case 75:
                        buyItem(25);
                        Log.e("fff", "##### buy item 25");
                        break;
                    case 76:
                        buyItem(26);
                        Log.e("fff", "##### buy item 26");
                        break;
                    case 77:
                        buyItem(27);
                        Log.e("fff", "##### buy item 27");
                        break;
                    case 78:
                        buyItem(28);
                        Log.e("fff", "##### buy item 28");
                        break;
                    case 79:
                        buyItem(29);
                        Log.e("fff", "##### buy item 29");
                        break;
                    case 101:
                        // Code 101 opens the leaderboards; it is the only case above 79.
                        onShowLeaderboardsRequested();
                        break;
                }
            }
        }
    }
}
