/*
 * Puts the static state held by AD, AdAllActivity, CJni and the ad classes back to its defaults
 * before each test. It also points HTTP at a proxy port that refuses connections. Background tasks
 * run inline, and helpers advance the main looper and read logs back by tag.
 */
package cooking.solitaire.tripeaks.bear.chef;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.lansalix.adstatistics.MoreAppListAdapter;

import org.cocos2dx.cpp.CJni;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import example.GameServers;

/**
 * What the tests share: the app's static state back at its defaults, background tasks run in
 * order, the game's servers unreachable unless a test starts the stand-in, and readers for what
 * reached the engine and the logs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected GameServers servers;

    @Before
    public void resetApp() throws Exception {
        // Runnable::run does each task's background work on the thread that calls execute; its
        // posted result still waits until the main looper is run with idle or ticks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The socket takes a free port and is closed at once, so the proxy points at a local port
        // that refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Static fields outlive a single test, so each is set back to its default before the next
        // test runs.
        AD.isShowAd = true;
        AD.hasPayNoAds = false;
        AD.doRewardTest = false;
        AD.adType = 0;
        AD.inType = 0;
        AD.videoType = 0;
        AD.inId = "";
        AdAllActivity.interstitial = null;
        AdAllActivity.hiInterstitial = null;
        AdAllActivity.midInterstitial = null;
        CJni.openOurGame = false;
        CJni.isShowOtherAd = false;
        CJni.bCanShowOfferwall = true;
        CJni.pr_OperateAdHeap = 0;
        MoreAppListAdapter.appList.clear();
        IronSource.reset();
        BillingClient.reset();
        MobileAds.setFilling(true);
        AudienceNetworkAds.setFilling(true);
    }

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
        // Cleared so that the proxy settings do not carry into later tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    protected Game startGame() {
        return Robolectric.buildActivity(Game.class).setup().get();
    }

    /** Runs the main looper for that many of Game's one-second ticks. */
    protected static void ticks(int seconds) {
        // idleFor moves the looper's clock forward and runs everything that falls due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the engine received, as "Object.Method(arg)", in order. */
    protected static List<String> engine() {
        return logs("Unity");
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static void clearLogs() {
        ShadowLog.clear();
    }
}
