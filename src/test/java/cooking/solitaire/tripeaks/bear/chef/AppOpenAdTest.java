/*
 * Runs the app-open ad path end to end: the startup provider sets up ProcessLifecycleOwner, and
 * the game is opened, sent to the background and brought back. The AdMob log must then show a load
 * and a show for each start, plus a reload after each dismissal.
 */
package cooking.solitaire.tripeaks.bear.chef;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.startup.InitializationProvider;

import org.cocos2dx.cpp.AdConfig;
import org.cocos2dx.cpp.CJni;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The app-open ad (MyApplication → AppOpenManager through ProcessLifecycleOwner). */
public class AppOpenAdTest extends AppTestBase {
    @Test
    public void showsWhenLoadedAtStartAndAgainOnReturnOverTheGameReloadingAfterEachDismissal() {
        // ProcessLifecycleOwner is set up through this androidx startup provider; without it
        // AppOpenManager's onStart would get no ON_START.
        Robolectric.setupContentProvider(InitializationProvider.class, "cooking.solitaire.tripeaks.bear.chef.androidx-startup");
        ActivityController<Game> game = Robolectric.buildActivity(Game.class).setup();
        idle();
        CJni.pr_OperateAdHeap = 0; // as the engine would
        game.pause().stop();
        ticks(1); // ON_STOP comes 700 ms after the stop
        game.restart().resume();
        idle();

        List<String> appOpen = new ArrayList<>();
        for (String message : logs("AdMob")) {
            if (message.startsWith("app open ad")) {
                // The unit id is removed so the list compares only the kinds of message.
                appOpen.add(message.replace(AdConfig.appOpenAdUnit, ""));
            }
        }
        assertEquals(asList("app open ad loading: ", "app open ad shown: ", "app open ad loading: ",
                "app open ad shown: ", "app open ad loading: "), appOpen);
        assertTrue(logs("fff").contains("##################activity " + game.get()));
    }
}
