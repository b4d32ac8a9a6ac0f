/*
 * Drives Game through the engine's message numbers and one-second ticks, then checks from the logs
 * which ad units were shown and what the engine was told. shown() turns each log line holding "
 * shown: " into the unit after it, and the engine's big-ad message into OUR, so each test compares
 * ordered lists. The tests change AD and CJni settings between calls to select orders and guards,
 * and the setFilling switches decide whether later loads succeed.
 */
package cooking.solitaire.tripeaks.bear.chef;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.lansalix.adstatistics.NewAdCtrl;

import org.cocos2dx.cpp.CJni;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import example.GameServers;

/** Interstitial, rewarded video, tap ad, offerwall and the ad settings from the server. */
public class AdsTest extends AppTestBase {
    /**
     * Stored under "inId" before the game starts, so an interstitial shown under this id shows
     * that Game used the stored value.
     */
    private static final String IN_ID = "stored-admob-default-id";
    private static final String IRON = "DefaultInterstitial";
    private static final String IRON_VIDEO = "DefaultRewardedVideo";
    private static final String OUR = "our";
    private static final String WATCHED = "SystemNotify.NotifyVideoWatched()";

    /** What was shown since the last clearLogs: ad units or placements, and OUR for our own ad. */
    private static List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // at + 8 skips the eight characters of " shown: ", leaving only the unit or placement.
            int at = item.msg.indexOf(" shown: ");
            if (at >= 0) {
                shown.add(item.msg.substring(at + 8));
            }
            if (item.msg.equals("SystemNotify.NotifyShowOurBigAd()")) {
                shown.add(OUR);
            }
        }
        return shown;
    }

    private Game startGameWithStoredInId() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("inId", IN_ID).commit();
        return startGame();
    }

    /** The engine asks for that many interstitials at once, so no ad is closed in between. */
    private static List<String> interstitials(Game game, int times) {
        clearLogs();
        for (int i = 0; i < times; i++) {
            game.cppMsgSendToJava(3);
        }
        ticks(1);
        return shown();
    }

    @Test
    public void interstitialTriesAudienceNetworkThenAdMobThenIronSourceThenOurAd() {
        Game game = startGameWithStoredInId();
        // With inType 0, eight requests walk the whole chain once: three Audience Network units,
        // three AdMob units ending with the stored id, IronSource, and then our own ad.
        assertEquals(asList(AD.facebookIn, AD.facebookMidIn, AD.facebookLowIn, AD.hiInId, AD.midInId, IN_ID, IRON, OUR),
                interstitials(game, 8));
    }

    @Test
    public void interstitialModesAndGuards() {
        Game game = startGameWithStoredInId();
        AD.inType = 1;
        // Each mode asks once more than it shows, so the list also proves that nothing, not even
        // our own ad, follows the last source in that mode.
        assertEquals(asList(AD.hiInId, AD.midInId, IN_ID, AD.facebookIn, IRON), interstitials(game, 6));
        AD.inType = 2;
        assertEquals(asList(IRON, AD.facebookIn, AD.hiInId, AD.midInId, IN_ID), interstitials(game, 6));
        AD.inType = 3;
        assertEquals(asList(AD.hiInId, AD.midInId, IN_ID), interstitials(game, 4));

        AD.inType = 0;
        AD.hasPayNoAds = true;
        CJni.isShowOtherAd = true;
        // A paid no-ads purchase blocks the interstitial even with CJni.isShowOtherAd set.
        assertEquals(emptyList(), interstitials(game, 1));
        AD.hasPayNoAds = false;
        AD.isShowAd = false;
        CJni.isShowOtherAd = true;
        assertEquals(emptyList(), interstitials(game, 1));
    }

    @Test
    public void videoIsShownOnceOnTheNextTickAndTheRewardReachesTheEngine() {
        Game game = startGame();
        clearLogs();
        // Two requests in a row must still give a single video, and none before a tick.
        game.cppMsgSendToJava(8);
        game.cppMsgSendToJava(8);
        idle();
        assertEquals(emptyList(), shown());
        ticks(2);
        assertEquals(asList(AD.facebookReward), shown());
        // A single WATCHED shows that the second request earned no second reward.
        assertEquals(1, frequency(engine(), WATCHED));
    }

    @Test
    public void videoOrderFollowsVideoTypeEveryRewardCountsAndTheTickSaysIfOneIsReady() {
        Game game = startGame();
        // Expected orders for videoType 0 to 2; each round asks eight times, so a shorter list
        // shows that nothing more was available.
        List<List<String>> orders = asList(
                asList(AD.facebookReward, AD.hiReId, AD.facebookMidReward, AD.midReId, IRON_VIDEO, AD.rewardId),
                asList(AD.facebookReward, AD.facebookMidReward, AD.hiReId, AD.midReId, IRON_VIDEO, AD.rewardId),
                asList(AD.facebookReward, AD.facebookMidReward, AD.facebookLowReward, AD.hiReId, AD.midReId, AD.rewardId, IRON_VIDEO));
        for (int type = 0; type < 3; type++) {
            if (type == 2) { // nothing is loaded again after this round
                MobileAds.setFilling(false);
                AudienceNetworkAds.setFilling(false);
                IronSource.setFilling(false);
            }
            AD.videoType = type;
            clearLogs();
            // Within one tick, so that no video is closed (and reloaded) in between.
            for (int i = 0; i < 8; i++) {
                game.showBetterVideoAd();
            }
            ticks(1);
            assertEquals(orders.get(type), shown());
            assertEquals(orders.get(type).size(), frequency(engine(), WATCHED));
            // Rounds 0 and 1 leave sources that reload, so the tick reports a ready video (1);
            // round 2 reloads none and reports 0.
            assertTrue(engine().contains("SystemNotify.NotifyVideoReady(" + (type < 2 ? 1 : 0) + ")"));
        }
    }

    @Test
    public void expiredAudienceNetworkAdsAreLoadedAgainAndStillReloadAfterEachShow() {
        Game game = startGame();
        // Moving the wall clock an hour ahead, with uptime unchanged, makes the Audience Network
        // ads loaded at start count as expired.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 60 * 60 * 1000);
        List<String> audienceNetwork = asList(AD.facebookIn, AD.facebookMidIn, AD.facebookLowIn);
        // The first request skips the expired units and goes to the first AdMob unit while they
        // load again; the next two rounds show them fresh, because each show starts another load.
        assertEquals(asList(AD.hiInId), interstitials(game, 1));
        assertEquals(audienceNetwork, interstitials(game, 3));
        assertEquals(audienceNetwork, interstitials(game, 3));

        for (String video : asList(AD.hiReId, AD.facebookReward, AD.facebookReward)) {
            clearLogs();
            game.showBetterVideoAd();
            ticks(1);
            assertEquals(asList(video), shown());
        }
    }

    @Test
    public void tapAdIsIronSourceElseOursAtMostOnceIn30Ticks() {
        Game game = startGame();
        IronSource.setFilling(false);
        clearLogs();
        // Logs are not cleared between rounds, so each list is cumulative: the first IronSource ad
        // is the only tap ad until the third round, 32 ticks in, when our ad appears once for two
        // requests.
        List<List<String>> shownAfter = asList(asList(IRON), asList(IRON), asList(IRON, OUR));
        int[] waits = {1, 30, 1};
        for (int i = 0; i < 3; i++) {
            ticks(waits[i]);
            game.cppMsgSendToJava(9);
            game.cppMsgSendToJava(9);
            idle();
            assertEquals(shownAfter.get(i), shown());
        }
    }

    @Test
    public void offerwallIsShownItsCreditReachesTheEngineAndTheStatusWaitsForTheEngineFlag() {
        Game game = startGame();
        clearLogs();
        for (int coins : new int[] {25, 5}) {
            game.cppMsgSendToJava(10);
            idle();
            IronSource.completeOffer(coins);
        }
        assertEquals(asList("DefaultOfferWall", "DefaultOfferWall"), shown());
        assertTrue(engine().containsAll(asList("SystemNotify.NotifyOfferwallCoinsGot(25)", "SystemNotify.NotifyOfferwallCoinsGot(5)")));

        CJni.bCanShowOfferwall = false;
        clearLogs();
        ticks(1);
        assertFalse(engine().toString().contains("NotifyOfferwallStatus"));
    }

    @Test
    public void noOfferwallIsShownNorClaimedWhenIronSourceHasNone() {
        IronSource.setFilling(false);
        Game game = startGame();
        CJni.bCanShowOfferwall = false;
        clearLogs();
        game.cppMsgSendToJava(10);
        ticks(1);
        assertEquals(emptyList(), shown());
        // Unlike a plain tick, a request that IronSource cannot fill is answered with status 0
        // even though the flag is cleared.
        assertTrue(engine().contains("SystemNotify.NotifyOfferwallStatus(0)"));
    }

    @Test
    public void serverSettingsAreTakenStoredAndUsed() {
        // The server is started before the game, so the start-up request gets its answer.
        servers = GameServers.start();
        Game game = startGame();
        // videoType, inId and both stored ids come from the server's answer, and the interstitial
        // is loaded with that id.
        assertEquals(2, AD.videoType);
        assertEquals("ca-app-pub-0000000000000000/1111111111", AD.inId);
        SharedPreferences stored = game.getSharedPreferences(game.getPackageName(), 0);
        assertEquals(AD.inId, stored.getString("inId", null));
        assertEquals("ca-app-pub-0000000000000000~0000000000", stored.getString("id", null));
        assertTrue(AdAllActivity.interstitial.isLoaded());

        // With openOurGame set, the next tick opens the store page for ADCtrl.ourAppGamePackage
        // and shows no ad; the other ad follows two ticks later.
        CJni.openOurGame = true;
        CJni.isShowOtherAd = true;
        clearLogs();
        ticks(1);
        assertEquals("market://details?id=com.example.another.card.game", shadowOf(game).getNextStartedActivity().getDataString());
        assertEquals(emptyList(), shown());
        ticks(2);
        assertEquals(asList(IRON), shown());
    }

    @Test
    public void withNoAnswerTheDefaultsStayAndTheGameGoesOn() {
        AD.videoType = 1;
        Game game = startGame();
        int[] failure = {0};
        // The request goes through the proxy set in AppTestBase, a port nothing listens on, so it
        // fails and the notifier gets b as false with a code.
        NewAdCtrl.checkAdNew(game, (b, code, times, hours, crash, message) -> failure[0] = b ? 0 : code,
                "http://ads.example/ad/get_new_ad2019.php?package=");
        idle();
        assertNotEquals(0, failure[0]);
        // The default set before start stays, nothing is stored, and no interstitial object is
        // made.
        assertEquals(1, AD.videoType);
        assertNull(AdAllActivity.interstitial);
        assertFalse(game.getSharedPreferences(game.getPackageName(), 0).contains("inId"));
        clearLogs();
        ticks(1);
        assertTrue(engine().contains("SystemNotify.NotifyVideoReady(1)"));
    }
}
