/*
 * The start command, the host's part: it launches the app under Robolectric as the phone's launcher
 * would. It starts the stand-in server, finds the manifest's MAIN/LAUNCHER activity and starts it,
 * lets the looper and the clock run, starts each activity that the app asks for (as the system
 * would), and prints what each screen shows when it is left and when the app goes quiet. The
 * README's start command runs it; the test suite does not.
 */
package com.pribeza.mobile.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pribeza.mobile.app.network.NetworkTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final long QUIET_MILLIS = 3000;

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StandInServer server = new StandInServer(new File("stubs/data"));
        System.setProperty(NetworkTool.SERVER_PROPERTY, server.start());
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity screen = null;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MILLIS) {
            if (intent != null && intent.getComponent() != null) {
                if (screen != null) print(screen);
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                screen = Robolectric.buildActivity(type, intent).setup().get();
                quietSince = System.currentTimeMillis();
            } else if (intent != null) {
                System.out.println("(another app is asked to open: " + intent + ")");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            intent = shadowOf(application).getNextStartedActivity();
        }
        print(screen);
        server.stop();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
