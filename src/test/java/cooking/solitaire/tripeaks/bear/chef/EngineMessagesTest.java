/*
 * Sends numeric engine messages to a started Game through cppMsgSendToJava and checks what each
 * one causes: activities started with their intents, alert dialogs and their buttons, tagged log
 * lines, and calls made back to the engine. Each test calls idle after sending and before it reads
 * the shadows, so the work a message posts has run. The last two tests cover two things: the
 * scripted reward sequence under AD.doRewardTest, and the static analytics helpers, whose output
 * is checked only through log tags.
 */
package cooking.solitaire.tripeaks.bear.chef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.lansalix.adstatistics.MoveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Engine messages, the scripted reward test, analytics. */
public class EngineMessagesTest extends AppTestBase {
    /**
     * The Play Store link for this package. Messages 0 and 30, and Yes on the message 6 dialog,
     * must each open it with ACTION_VIEW.
     */
    private static final String STORE = "market://details?id=" + "cooking.solitaire.tripeaks.bear.chef";

    @Test
    public void storeShareAndMoreGamesMessagesStartTheirScreens() {
        Game game = startGame();
        // Both numbers are checked in one loop because they must give the same store intent; each
        // pass takes its own intent off the started-activity queue.
        for (int n : new int[] {0, 30}) {
            game.cppMsgSendToJava(n);
            idle();
            Intent store = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(STORE, store.getDataString());
        }
        // Message 1 starts a chooser, so the share intent is read from the chooser's EXTRA_INTENT,
        // not from the started intent itself.
        game.cppMsgSendToJava(1);
        idle();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("A card game for you", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Come and play cards with me in Kitchen Peaks Cards \n https://play.google.com/store/apps/details?id="
                + "cooking.solitaire.tripeaks.bear.chef", share.getStringExtra(Intent.EXTRA_TEXT));

        game.cppMsgSendToJava(7);
        idle();
        assertEquals(MoveActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitAndRateDialogsActOnlyOnYes() {
        Game game = startGame();
        // The negative button goes first: once Yes on the quit dialog has finished the Game, a
        // later pass could not show that No leaves it running.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            game.cppMsgSendToJava(6);
            idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            idle();
            Intent started = shadowOf(game).getNextStartedActivity();
            // With No nothing is started, so a null intent maps to a null data string; with Yes
            // the rate dialog opens the store link.
            assertEquals(button == AlertDialog.BUTTON_POSITIVE ? STORE : null, started == null ? null : started.getDataString());

            // Message 2 opens the quit dialog, and only its Yes button finishes the Game.
            game.cppMsgSendToJava(2);
            idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            idle();
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, game.isFinishing());
        }
    }

    @Test
    public void bannerAndNativeMessagesOnlyLogAndUnknownOnesDoNothing() {
        Game game = startGame();
        idle();
        // Dialogs and log lines left by start-up are cleared, so the asserts below see only what
        // these ten messages caused.
        ShadowAlertDialog.reset();
        clearLogs();
        // All ten messages are sent at once. Together they must give only the six fff lines below,
        // in this order, with no activity, dialog or engine call.
        for (int n : new int[] {20, 21, 22, 23, 24, 25, 26, 27, 4, 99}) {
            game.cppMsgSendToJava(n);
        }
        idle();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(engine().isEmpty());
        assertEquals(Arrays.asList("##### showNativeMid1", "##### hideNativeMid1", "##### showNativeLeft1",
                "##### hideNativeLeft1", "##### show Banner ####", "##### hide Banner ####"), logs("fff"));
    }

    @Test
    public void rewardTestScriptSendsVideoStatusTheRewardAndTheItems() {
        // This is set before startGame, so the Game starts with the scripted reward test enabled.
        AD.doRewardTest = true;
        startGame();
        for (int count = 1; count <= 50; count++) {
            clearLogs();
            ticks(1);
            List<String> expected = new ArrayList<>();
            if (count == 15) {
                expected.add("SystemNotify.NotifyVideoWatched()");
            }
            if (count < 40) {
                // Tick 5 expects NotifyVideoReady(1); tick 15 expects NotifyVideoWatched() then
                // NotifyVideoReady(0); tick 25 expects NotifyVideoReady(1) and tick 35
                // NotifyVideoReady(0). From tick 40 on, no ready notice is expected.
                expected.add("SystemNotify.NotifyVideoReady(" + (count < 10 || count >= 20 && count < 30 ? 1 : 0) + ")");
            }
            if (count >= 20 && count % 5 == 0) {
                // Every fifth tick from 20 on names an item: tick 20 gives (20 - 15) / 5 = 1, tick
                // 25 gives 2, and so on up to tick 50, which gives 7.
                expected.add("SystemNotify.NotifyItemBought(" + (count - 15) / 5 + ")");
            }
            List<String> sent = engine();
            // the tick's own video and offerwall status come last
            assertEquals("tick " + count, expected, sent.subList(0, sent.size() - 2));
        }
    }

    @Test
    public void analyticsCarryTheCurrentLevelAndValuesAndBuyUseOnlyLog() {
        // The level is set once, statically, so every AppLogger line below carries level=12.
        Game.setCurrentLevel(12);
        Game.onEvent("level_start");
        Game.onEvent("shop", "coins");
        Game.onExchange("hint", 3);
        Game.onReward("gold", 50);
        Game.onUse("undo", 2);
        assertEquals(Arrays.asList("onEvent level_start level=12", "onEvent shop level=12", "onExchange hint 3 level=12",
                "onReward gold 50 level=12", "onUse undo 2 level=12"), logs("AppLogger"));
        // Only onEvent reaches TalkingData. A one-argument event logs its own name as the type; a
        // two-argument one logs its second argument.
        assertEquals(Arrays.asList("onEvent level_start {type=level_start}", "onEvent shop {type=coins}"), logs("TalkingData"));

        // Logs are cleared so the check below sees only what buy, use and sendStatistics write.
        clearLogs();
        Game.buy("coins", 1, 199);
        Game.use("hint", 2, 0);
        Game.sendStatistics("stat");
        assertTrue(logs("AppLogger").isEmpty() && logs("TalkingData").isEmpty() && engine().isEmpty());
        // These three calls write only fff lines, and sendStatistics puts no separator before its
        // argument.
        assertEquals(Arrays.asList("buy coins count = 1 price = 199", "use hint count = 2 price = 0", "sendStatisticsstat"), logs("fff"));
    }
}
