/*
 * Opens the more-games screen the way the game does: it sends engine message 7 and builds the
 * started MoveActivity from that intent, then inspects its list. The tests cover the listing
 * fetched from GameServers and the icon download with its copy on disk. They also cover a screen
 * recreated while the fetch is still queued, the in-memory icon giving way to the file copy, and
 * the list left when no server answers.
 */
package cooking.solitaire.tripeaks.bear.chef;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansalix.adstatistics.HTTPLocalStorage;
import com.lansalix.adstatistics.ImageDownloader;
import com.lansalix.adstatistics.MoveActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import example.GameServers;

/** The more-games screen opened by engine message 7. */
public class MoreGamesTest extends AppTestBase {
    /**
     * The icon URL of the first listed game; its local file is compared with the fixture's bytes.
     */
    private static final String ICON = "http://apps.example/icons/1.png";
    /**
     * Set by openMoreGames, so tests can read the screen's started activities and its finishing
     * state.
     */
    private MoveActivity more;

    @Before
    public void emptyTheIconCache() {
        // The cache is cleared before each test, so no test starts with icons kept by another.
        new ImageDownloader().clearCache();
    }

    private ActivityController<MoveActivity> moreGames() {
        Game game = startGame();
        game.cppMsgSendToJava(7);
        idle();
        // The screen is built from the exact intent that Game started.
        return Robolectric.buildActivity(MoveActivity.class, shadowOf(game).getNextStartedActivity()).setup();
    }

    private ListView openMoreGames() {
        more = moreGames().get();
        idle();
        return list(more);
    }

    private static ListView list(MoveActivity more) {
        // The list is found by position, as the first child of the content view.
        return (ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Bitmap icon(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.lv_icon)).getDrawable()).getBitmap();
    }

    @Test
    public void theServersGamesAreListedUnderThePlayRowWithTheirIconsAndOpenTheirLinks() throws Exception {
        servers = GameServers.start();
        ListView list = openMoreGames();
        // Three rows: the Play row at 0, and the two games the server lists at 1 and 2.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Play", ((TextView) list.getChildAt(0)).getText().toString());
        View row = list.getChildAt(2);
        assertEquals("Harbor Mahjong", ((TextView) row.findViewById(R.id.lv_item_appname)).getText().toString());
        assertEquals("Match tiles while the boats come in.", ((TextView) row.findViewById(R.id.lv_item_packagename)).getText().toString());

        // The first game's icon must be 48 pixels wide, and its stored file must be byte for byte
        // the fixture file.
        assertEquals(48, icon(list.getChildAt(1)).getWidth());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/servers/apps.example/icons/1.png")),
                Files.readAllBytes(Paths.get(HTTPLocalStorage.getNetFileLocalFullName(ICON))));

        // Clicking the second game opens its Play Store link from the screen itself, not from
        // Game.
        list.performItemClick(row, 2, 2);
        Intent link = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("market://details?id=com.example.game.two", link.getDataString());
    }

    @Test
    public void aScreenRecreatedBeforeTheListCameListsEachGameOnce() {
        servers = GameServers.start();
        List<Runnable> downloads = new ArrayList<>();
        // Background tasks are queued instead of run, so the recreate below happens before any
        // listing arrives.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        ActivityController<MoveActivity> screen = moreGames();
        screen.recreate();
        // The queued downloads then run while the recreated screen is alive. A count of 3, not 5,
        // shows each game is added only once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        downloads.forEach(Runnable::run);
        idle();
        assertEquals(3, list(screen.get()).getAdapter().getCount());
    }

    @Test
    public void aShownIconComesFromMemoryThenAfterThePurgeFromItsFile() {
        servers = GameServers.start();
        ListView list = openMoreGames();
        Bitmap first = icon(list.getChildAt(1));
        servers.stop();
        servers = null;
        // With the servers stopped and HTTP sent to a closed local port, any new fetch fails, so a
        // later icon can come only from memory or from the file.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");

        // Right after loading, a fresh row view reuses the very same Bitmap object.
        assertSame(first, icon(list.getAdapter().getView(1, null, list)));
        ticks(30);
        View again = list.getAdapter().getView(1, null, list);
        idle();
        Bitmap fromFile = icon(again);
        // After 30 ticks a new row gets a different Bitmap of the same width, read back from the
        // stored file.
        assertNotSame(first, fromFile);
        assertEquals(48, fromFile.getWidth());
    }

    @Test
    public void withNoAnswerOnlyThePlayRowShowsAndItGoesBackToTheGame() {
        ListView list = openMoreGames();
        // Without GameServers started nothing answers, which leaves only the Play row.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clicking the Play row finishes the screen, going back to the Game beneath it.
        assertTrue(more.isFinishing());
    }
}
