/*
 * Covers start-up. SplashActivity counts launches in the config prefs, starts Game with a fade and
 * finishes a few ticks later. Game then reads the stored ad ids and the no_ads value, schedules
 * the daily reminder alarm, creates its notification channel and logs the analytics init. On each
 * tick it sends status to the engine, until it is destroyed.
 */
package cooking.solitaire.tripeaks.bear.chef;

import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.cocos2dx.cpp.SplashActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The splash screen and Game's start-up. */
public class StartTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void splashCountsTheStartThenStartsGameWithTheFadeAndCloses() {
        // Seeded at 4, so the increment to 5 shows the stored count is read, not reset.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("start_times", 4).commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(5, app.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("start_times", 0));

        // After one tick Game has been started with the fade as its enter animation, while the
        // splash is still open.
        ticks(1);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Game.class.getName(), started.getComponent().getClassName());
        assertEquals(R.anim.animation_fade, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertTrue(!splash.isFinishing());

        // Three more ticks and the splash is finishing.
        ticks(3);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameReadsTheStoredIdsSetsTheReminderAndTicksToTheEngineUntilDestroyed() {
        SharedPreferences settings = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // These values go under the package-named prefs; Game must copy them into AD at setup.
        settings.edit().putString("inId", "stored-interstitial-id").putString("id", "stored-app-id").putInt("no_ads", 10000).commit();

        ActivityController<Game> game = Robolectric.buildActivity(Game.class).setup();
        assertEquals("stored-interstitial-id", AD.inId);
        assertEquals("stored-app-id", AD.id);
        assertTrue(AD.hasPayNoAds);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm repeats daily, and its intent targets NotificationReceiver with projId plus
        // "_NOTIFICATION_MESSAGE" as the action.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), reminder.getComponent().getClassName());
        assertEquals(AD.projId + "_NOTIFICATION_MESSAGE", reminder.getAction());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The channel is named by the app_name string, the same id the reminder notice uses.
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.app_name)));
        assertTrue(logs("AppLogger").contains("init " + AD.tiantiKey + " google play"));

        ticks(1);
        // A single tick sends both the video status and the offerwall status as ready.
        assertTrue(engine().contains("SystemNotify.NotifyVideoReady(1)"));
        assertTrue(engine().contains("SystemNotify.NotifyOfferwallStatus(1)"));

        // After destroy and cleared logs, two ticks must send nothing to the engine.
        game.pause().stop().destroy();
        clearLogs();
        ticks(2);
        assertEquals(emptyList(), engine());
    }
}
