/*
 * Checks the daily reminder that Game schedules at start, and the rules of NotificationReceiver.
 * It fires the scheduled PendingIntent directly after setting the config prefs the receiver reads.
 * A firing posts one notice, picked from eight name/des string pairs, only when the action matches
 * and both the start and the last notice are over an hour ago. The first alarm's time depends on
 * the local hour at start.
 */
package cooking.solitaire.tripeaks.bear.chef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotification;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/** The daily reminder's time and the receiver's rules. */
public class ReminderTest extends AppTestBase {
    /**
     * One hour in milliseconds, the gap that the receiver's rules are tested around.
     */
    private static final long HOUR = 3600000;
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    private ShadowAlarmManager.ScheduledAlarm startGameAndGetTheAlarm() {
        startGame();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    /**
     * startAgo and lastAgo are how many milliseconds before now to store. A lastAgo of 0 stores 0,
     * so no earlier reminder is on record.
     */
    private List<Notification> fire(PendingIntent alarm, long startAgo, long lastAgo) throws Exception {
        long now = System.currentTimeMillis();
        app.getSharedPreferences("config", 0).edit().putLong("start_time", now - startAgo)
                .putLong("last_notification_time", lastAgo == 0 ? 0 : now - lastAgo).commit();
        // Notifications are cleared first, so the returned list holds only what this one firing
        // posted.
        manager.cancelAll();
        alarm.send();
        idle();
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void theFiredAlarmPostsOneOfTheEightRemindersThatOpensGame() throws Exception {
        // The start is two hours ago and there is no earlier reminder, so both rules pass and one
        // notice must appear.
        List<Notification> posted = fire(startGameAndGetTheAlarm().operation, 2 * HOUR, 0);
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals("Kitchen Peaks Cards", reminder.getChannelId());
        ShadowNotification shown = shadowOf(reminder);
        boolean pair = false;
        for (int i = 1; i <= 8; i++) {
            // Title and text must come from the same index, e.g. name3 with des3; a mixed pair
            // fails.
            pair |= shown.getContentTitle().equals(text("name" + i)) && shown.getContentText().equals(text("des" + i));
        }
        assertTrue(shown.getContentTitle() + " / " + shown.getContentText(), pair);

        // Tapping the notice must start Game from the application context.
        reminder.contentIntent.send();
        idle();
        assertEquals(Game.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private String text(String name) {
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    @Test
    public void nothingIsPostedWithinAnHourOfTheStartOrTheLastReminderOrForAnotherAction() throws Exception {
        PendingIntent alarm = startGameAndGetTheAlarm().operation;
        // At 59 minutes after the start, nothing is posted.
        assertEquals(0, fire(alarm, HOUR - 60000, 0).size());
        // The start passes but the last reminder was 59 minutes ago, so nothing is posted; at 61
        // minutes one notice appears.
        assertEquals(0, fire(alarm, 2 * HOUR, HOUR - 60000).size());
        assertEquals(1, fire(alarm, 2 * HOUR, HOUR + 60000).size());

        // An intent to the receiver with another action posts nothing, even when both times pass.
        Intent other = new Intent(app, NotificationReceiver.class).setAction("other");
        assertEquals(0, fire(PendingIntent.getBroadcast(app, 1, other, 0), 2 * HOUR, 2 * HOUR).size());
    }

    @Test
    public void theFirstReminderIsAtTenBeforeEightElseAtTwentyToday() {
        TimeZone saved = TimeZone.getDefault();
        for (int hour : new int[] {7, 8}) {
            // a whole-hour zone where it is now that hour
            long off = (hour - System.currentTimeMillis() / HOUR % 24 + 36) % 24 - 12;
            TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (off < 0 ? "" : "+") + off));
            long at = startGameAndGetTheAlarm().getTriggerAtMs();
            long start = app.getSharedPreferences("config", 0).getLong("start_time", 0);
            String startHour = new SimpleDateFormat("HH").format(start);
            // If the start is before 8, the alarm must be at 10:00 that day; otherwise at 20:00
            // that day, both in the default zone.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd ").format(start) + (Integer.parseInt(startHour) < 8 ? "10" : "20") + ":00:00",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at));
        }
        // Puts back the default zone that the loop changed.
        TimeZone.setDefault(saved);
    }
}
