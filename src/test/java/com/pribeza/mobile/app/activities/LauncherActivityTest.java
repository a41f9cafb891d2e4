/*
 * Checks the launch screen. It shows the version, loads the store list into the cache, then
 * finishes and starts the home screen. It must still reach home when the store request fails or
 * when the screen is paused and resumed while loading.
 */
package com.pribeza.mobile.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribeza.mobile.app.AppServerBase;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.home.HomeActivity;
import com.pribeza.mobile.app.activities.store.model.StoreModel;
import com.pribeza.mobile.app.services.CacheServices;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

public class LauncherActivityTest extends AppServerBase {

    /**
     * Shared path for the launch tests. It waits for the activity to finish, because the store
     * load comes back from the network. It then checks the final status text and that the first
     * screen started is home.
     */
    private LauncherActivity launch() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals("Version 1.3.2", text(activity, R.id.appVersion));
        waitFor(activity::isFinishing);
        assertEquals("準備前往首頁...", text(activity, R.id.initStatus));
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        return activity;
    }

    @Test
    public void launchLoadsTheStoresThenOpensHome() {
        launch();
        List<StoreModel> stores = CacheServices.getInstance().getStoreModelListCache();
        assertEquals(3, stores.size());
        assertEquals("總公司 桃園所", stores.get(0).getName());
        assertEquals("03-345-6789", stores.get(0).getTellPhone());
        assertEquals("桃園市桃園區中正路100號", stores.get(0).getAddress());
    }

    @Test
    public void switchingAwayAndBackWhileLoadingOpensHomeOnce() {
        // Pausing and resuming right after setup must not start a second load that opens home a
        // second time.
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().pause().resume().get();
        waitFor(activity::isFinishing);
        // Waits one more real second, then two looper seconds, so that any late second request or
        // delayed start has run before the test asserts that only one screen was started.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertNull(nextStartedActivity());
    }

    @Test
    public void launchOpensHomeWhenTheCompanyPageFails() {
        // With the server stopped the store request fails. Launch must still reach home, and the
        // store cache stays null rather than becoming an empty list.
        server.stop();
        launch();
        assertNull(CacheServices.getInstance().getStoreModelListCache());
    }
}
