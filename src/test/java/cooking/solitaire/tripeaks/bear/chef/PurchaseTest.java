/*
 * Checks the purchase path against the billing stub. An engine message or buyItem launches a flow
 * for product cn plus the item number. Only a purchase that ends PURCHASED is granted: it is
 * consumed, reported with NotifyItemBought, logged as a TalkingData payment, and stored as no_ads
 * 10000 with AD.hasPayNoAds set. Unpaid, pending or out-of-range requests must grant nothing. The
 * tests also cover purchases still owned at start, and the leaderboard calls.
 */
package cooking.solitaire.tripeaks.bear.chef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Purchases (engine messages 51–79, owned purchases at start) and leaderboards (winLevel, 101). */
public class PurchaseTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads no_ads from the prefs file named after the package; it is 0 when never written.
     */
    private int noAds() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("no_ads", 0);
    }

    /** Whether any log line (of that tag, or any tag when null) contains part. */
    private static boolean logged(String tag, String part) {
        // Matches by substring over every captured log line, so callers pass only a distinctive
        // part.
        return ShadowLog.getLogs().stream().anyMatch(i -> (tag == null || tag.equals(i.tag)) && i.msg.contains(part));
    }

    private void assertNothingGranted() {
        assertFalse(logged("Billing", "consume "));
        assertFalse(logged("Unity", "NotifyItemBought"));
        assertFalse(logged("TalkingData", "onPay"));
        assertEquals(0, noAds());
        assertFalse(AD.hasPayNoAds);
    }

    /**
     * For item 1 this needs "onPay user order1 1 USD google play coin1 1", NotifyItemBought(1) and
     * no_ads 10000.
     */
    private void assertGranted(int item) {
        assertTrue(logged("Billing", ": OK"));
        assertTrue(engine().contains("SystemNotify.NotifyItemBought(" + item + ")"));
        assertTrue(logs("TalkingData").contains("onPay user order" + item + " 1 USD google play coin" + item + " 1"));
        assertEquals(10000, noAds());
        assertTrue(AD.hasPayNoAds);
    }

    @Test
    public void buyMessageLaunchesTheFlowAndAnUnpaidOneGrantsNothing() {
        Game game = startGame();
        // Message 52 maps to product cn2. With no approval queued, the stub answers user canceled,
        // yet the charge request for 5.99 is still logged.
        game.cppMsgSendToJava(52);
        idle();
        assertTrue(logged("Billing", "launchBillingFlow cn2: user canceled"));
        assertTrue(logs("TalkingData").contains("onChargeRequest 2 coins 5.99 USD 500.0 google play"));
        assertNothingGranted();
    }

    @Test
    public void approvedBuyIsConsumedGrantedAndStopsInterstitials() {
        Game game = startGame();
        idle();
        // The approval is queued before the message, so the very next flow, cn1 from message 51,
        // ends PURCHASED.
        BillingClient.approveNextPurchase(Purchase.PurchaseState.PURCHASED);
        game.cppMsgSendToJava(51);
        idle();
        assertTrue(logs("TalkingData").contains("onChargeRequest 1 coins 1.99 USD 150.0 google play"));
        assertTrue(logged("Billing", "launchBillingFlow cn1: approved"));
        assertGranted(1);

        clearLogs();
        // After the grant, message 3 must neither show an interstitial nor fall back to
        // NotifyShowOurBigAd.
        game.cppMsgSendToJava(3);
        idle();
        assertFalse(logged(null, "interstitial shown"));
        assertFalse(engine().contains("SystemNotify.NotifyShowOurBigAd()"));

        // Clearing the flag and starting again shows that it is restored from the stored no_ads
        // value.
        AD.hasPayNoAds = false;
        startGame();
        assertTrue(AD.hasPayNoAds);
    }

    @Test
    public void outOfRangeItemsLaunchNothingAndUnfinishedPurchasesAreNotGranted() {
        Game game = startGame();
        idle();
        // Items 0 and 60 launch nothing while 59 does, so at the edges tested the accepted items
        // run from 1 to 59.
        game.buyItem(0);
        game.buyItem(60);
        idle();
        assertFalse(logged("Billing", "launchBillingFlow"));
        game.buyItem(59);
        idle();
        assertTrue(logged("Billing", "launchBillingFlow cn59"));

        // A PENDING purchase, logged as state=2, is added to the store but must not be consumed or
        // granted.
        BillingClient.approveNextPurchase(Purchase.PurchaseState.PENDING);
        game.buyItem(5);
        idle();
        assertTrue(logged("Billing", "launchBillingFlow cn5: approved state=2"));
        assertNothingGranted();
    }

    @Test
    public void purchasesTheStoreStillHoldsAreConsumedAndGrantedAtStart() {
        // The purchase is owned before Game starts, so only the start-up query can find and grant
        // it.
        BillingClient.addOwnedPurchase("cn7", Purchase.PurchaseState.PURCHASED);
        startGame();
        idle();
        assertGranted(7);
    }

    @Test
    public void winLevelSubmitsTheScoreAndMessage101OpensTheLeaderboards() {
        Game game = startGame();
        game.winLevel(42);
        assertTrue(logs("PlayGames").contains("score 42 submitted to YOUR_LEADERBOARD_ID"));
        game.cppMsgSendToJava(101);
        idle();
        // Message 101 must start an intent with the Play Games show-leaderboards action; only the
        // action is checked.
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shadowOf(game).getNextStartedActivity().getAction());
    }
}
