/*
 * Checks moving between screens. The employee screen's header and tab marking are tested, along
 * with each footer tab and the back button or back key of the inner screens. Every step is
 * expected to start exactly one screen or, for the employee tab, a browser view.
 */
package com.pribeza.mobile.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pribeza.mobile.app.AppServerBase;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.employee.EmployeeActivity;
import com.pribeza.mobile.app.activities.home.HomeActivity;
import com.pribeza.mobile.app.activities.job.JobActivity;
import com.pribeza.mobile.app.activities.job.JobContentActivity;
import com.pribeza.mobile.app.activities.job.JobListActivity;
import com.pribeza.mobile.app.activities.news.NewsActivity;
import com.pribeza.mobile.app.activities.news.NewsContentActivity;
import com.pribeza.mobile.app.activities.store.StoreActivity;
import com.pribeza.mobile.app.presenter.NewsPresenter;
import com.pribeza.mobile.app.services.CacheServices;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NavigationTest extends AppServerBase {

    /** The one screen that the last step opened. */
    private static String opened() {
        // Taking the next started intent removes it from the queue, so the null check after it
        // proves the step started nothing else.
        String name = nextStartedActivity().getComponent().getClassName();
        assertNull(nextStartedActivity());
        return name;
    }

    @Test
    public void employeeOpensWithoutHeaderAndItsTabMarked() {
        EmployeeActivity activity = Robolectric.buildActivity(EmployeeActivity.class).setup().get();
        // The header is GONE, not INVISIBLE, so it takes no space on the employee screen.
        assertEquals(View.GONE, activity.findViewById(R.id.headerLinearLayout).getVisibility());
        ViewGroup tab = activity.findViewById(R.id.footerEmployeeLayout);
        // In a footer tab, child 0 shows while the tab is not current and child 1 while it is. The
        // employee tab has the swap, and the home tab keeps child 0 shown.
        assertEquals(View.INVISIBLE, tab.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, tab.getChildAt(1).getVisibility());
        ViewGroup homeTab = activity.findViewById(R.id.footerHomeLayout);
        assertEquals(View.VISIBLE, homeTab.getChildAt(0).getVisibility());
    }

    @Test
    public void theFooterTabsOpenTheirScreens() {
        EmployeeActivity activity = Robolectric.buildActivity(EmployeeActivity.class).setup().get();
        View homeTab = activity.findViewById(R.id.footerHomeLayout);
        homeTab.performClick();
        assertEquals(HomeActivity.class.getName(), opened());
        activity.findViewById(R.id.footerNewsLayout).performClick();
        assertEquals(NewsActivity.class.getName(), opened());
        ((ViewGroup) homeTab.getParent()).getChildAt(2).performClick();
        assertEquals(JobActivity.class.getName(), opened());
        activity.findViewById(R.id.footerStoreLayout).performClick();
        assertEquals(StoreActivity.class.getName(), opened());
        // The employee tab opens no screen in the app. It starts a VIEW intent on an outside page,
        // so a browser handles it.
        activity.findViewById(R.id.footerEmployeeLayout).performClick();
        Intent browser = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.recruit.example/employee.html", browser.getData().toString());
    }

    /** The header's back button, shown on the details and news item screens. */
    private static void back(Activity activity) {
        activity.findViewById(R.id.headerBack).performClick();
    }

    private static void backKey(Activity activity) {
        // Sends a full press, key down then key up, as the hardware back key does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backOpensTheScreenAbove() {
        // The back key on the job list starts the job search screen.
        backKey(Robolectric.buildActivity(JobListActivity.class).setup().get());
        assertEquals(JobActivity.class.getName(), opened());
        back(Robolectric.buildActivity(JobContentActivity.class).setup().get());
        assertEquals(JobListActivity.class.getName(), opened());

        // The news list is loaded into the cache and awaited before the news item screen is built,
        // since that screen's setup depends on it.
        NewsPresenter.getInstance().getNewsData(READ_FROM_CACHE);
        waitFor(() -> CacheServices.getInstance().getNewsModelListCache() != null);
        back(Robolectric.buildActivity(NewsContentActivity.class).setup().get());
        assertEquals(NewsActivity.class.getName(), opened());
        // Back from the employee screen starts home.
        backKey(Robolectric.buildActivity(EmployeeActivity.class).setup().get());
        assertEquals(HomeActivity.class.getName(), opened());
    }
}
