package com.pribeza.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pribeza.mobile.app.network.NetworkTool;
import com.pribeza.mobile.app.presenter.NewsPresenter;
import com.pribeza.mobile.app.presenter.PresenterCallback;
import com.pribeza.mobile.app.services.CacheServices;
import com.pribeza.mobile.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh stand-in server on stubs/data, with the app's process-wide caches
 * emptied as at a new start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppServerBase {
    /** For presenter calls whose result the test reads from the cache. */
    protected static final PresenterCallback READ_FROM_CACHE = new PresenterCallback() {
        @Override
        public void success() {
        }

        @Override
        public void fail(String errorInfo) {
        }
    };

    protected StandInServer server;

    @Before
    public void startServer() throws IOException {
        serve(new File("stubs/data"));
        CacheServices.getInstance().cleanAllCacheData();
        NewsPresenter.getInstance().setPage(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Replaces the server by one on other data; a folder without data files serves none. */
    protected void serve(File dataDir) throws IOException {
        if (server != null) server.stop();
        server = new StandInServer(dataDir);
        System.setProperty(NetworkTool.SERVER_PROPERTY, server.start());
    }

    /** Runs the main looper, and its clock, until the condition holds as requests come back. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1000) throw new AssertionError("condition not met");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the view with the given id in each row of the list. */
    protected static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps the alert's button, as a user who has read it. */
    protected static void dismissAlert() {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alertButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the app's alert when one is showing, else null. */
    protected static String alertText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View content = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.alertContent);
        return content == null ? null : ((TextView) content).getText().toString();
    }
}
