/*
 * Posts a reminder notification when a broadcast arrives, throttled through the "config" shared
 * preferences. onReceive returns early if less than an hour has passed since the stored
 * "start_time" or since the last notification. Otherwise it records the current time and picks one
 * of eight title/description string pairs at random. Only for the project-specific action does it
 * show a notification that opens Game.
 */
package cooking.solitaire.tripeaks.bear.chef;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Random;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Wall-clock milliseconds, compared against timestamps stored in the same preferences file
        // by earlier calls.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int times = preferences.getInt("notification_times", 0);
        long last = preferences.getLong("last_notification_time", 0);
        // 3600000 ms is one hour; a missing "start_time" reads as 0, so this check then passes.
        if (currentTime - preferences.getLong("start_time", 0) < 3600000) { // 60 * 60 * 1000
            return;
        }
        // A stored 0 means no notification has been recorded yet; a gap of exactly one hour still
        // counts as too soon.
        if (last != 0 && (currentTime - last) <= 3600000) { // 60 * 60 * 1000
            return;
        }

        // Written before the action check, so any broadcast that passes the throttle restarts the
        // one-hour window even when no notification is shown.
        editor.putInt("notification_times", times);
        editor.putLong("last_notification_time", currentTime);
        editor.commit();

        String title = context.getResources().getString(R.string.name1);
        String des = context.getResources().getString(R.string.des1);

        // The remainder maps 0–99 onto 0–7, so the switch always sets both strings; for example 13
        // % 8 = 5 selects name6 and des6.
        int r = new Random().nextInt(100) % 8;

        switch (r) {
            case 0:
                title = context.getResources().getString(R.string.name1);
                des = context.getResources().getString(R.string.des1);
                break;
            case 1:
                title = context.getResources().getString(R.string.name2);
                des = context.getResources().getString(R.string.des2);
                break;
            case 2:
                title = context.getResources().getString(R.string.name3);
                des = context.getResources().getString(R.string.des3);
                break;
            case 3:
                title = context.getResources().getString(R.string.name4);
                des = context.getResources().getString(R.string.des4);
                break;
            case 4:
                title = context.getResources().getString(R.string.name5);
                des = context.getResources().getString(R.string.des5);
                break;
            case 5:
                title = context.getResources().getString(R.string.name6);
                des = context.getResources().getString(R.string.des6);
                break;
            case 6:
                title = context.getResources().getString(R.string.name7);
                des = context.getResources().getString(R.string.des7);
                break;
            case 7:
                title = context.getResources().getString(R.string.name8);
                des = context.getResources().getString(R.string.des8);
                break;
        }
        String str = AD.projId + "_NOTIFICATION_MESSAGE";
        if (intent.getAction().equals(str)) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent i = new Intent(context, Game.class);
            // CLEAR_TOP brings an existing Game instance forward and removes activities above it
            // instead of stacking another.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and replaces
            // its extras.
            PendingIntent pIntent = PendingIntent.getActivity(context, 100, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification;
            // The app name string is used as the notification channel id.
            notification = new NotificationCompat.Builder(context,
                    context.getResources().getString(R.string.app_name))
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setContentIntent(pIntent)
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentTitle(title)
                    .setContentText(des)
                    .setAutoCancel(true)
                    .build();
            // The fixed id 100 makes each new notification replace the previous one.
            manager.notify(100, notification);
        }
    }
}
