package cooking.solitaire.tripeaks.bear.chef;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import example.GameServers;

/**
 * Starts the app as Android would, under Robolectric (`mvn test -Pstart`): does the host's part
 * that Robolectric leaves out (the manifest's content provider), launches the manifest's LAUNCHER
 * activity, starts the activities that the app asks for, and runs the main looper for some
 * seconds while the app's log is printed. The game's servers are the stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final int SECONDS = 8;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        GameServers servers = GameServers.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
            start(app, launch.setClassName(app, launchers.get(0).activityInfo.name));

            for (int step = 0; step < SECONDS * 5; step++) {
                Thread.sleep(50); // lets the background fetches finish
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Intent next;
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    start(app, next);
                }
            }
        } finally {
            servers.stop();
        }
    }

    private static void start(Application app, Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            System.out.println("AppStart: the app asked Android for " + intent + " (outside this app)");
            return;
        }
        System.out.println("AppStart: starting " + intent.getComponent().getClassName());
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup();
    }
}
