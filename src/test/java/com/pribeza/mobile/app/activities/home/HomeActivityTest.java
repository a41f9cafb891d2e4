/*
 * Checks the home screen. Hot jobs load into a grid and into a cache, and a later open reads that
 * cache without the network until the entry is older than thirty minutes. An empty sheet or a
 * failed request shows an alert instead of a grid. Tapping a job opens its details, and Enter in
 * the search box opens the job list for the keyword.
 */
package com.pribeza.mobile.app.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.pribeza.mobile.app.AppServerBase;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.home.view.HomeGridItemViewHolder;
import com.pribeza.mobile.app.activities.job.JobContentActivity;
import com.pribeza.mobile.app.activities.job.JobListActivity;
import com.pribeza.mobile.app.activities.job.model.JobContentModel;
import com.pribeza.mobile.app.presenter.domain.ERROR_INFO;
import com.pribeza.mobile.app.services.CacheServices;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

public class HomeActivityTest extends AppServerBase {
    /**
     * A temporary folder with no data files, so a server started on it serves no data.
     */
    @Rule
    public TemporaryFolder emptyData = new TemporaryFolder();

    private HomeActivity home;

    /**
     * Waits for either an adapter or an alert, because a failed load leaves the grid's adapter
     * null and only raises the alert.
     */
    private RecyclerView openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.homeRecyclerView);
        waitFor(() -> grid.getAdapter() != null || alertText() != null);
        return grid;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void homeShowsTheHotJobsThenReadsThemFromTheCache() {
        RecyclerView grid = openHome();
        RecyclerView.Adapter<HomeGridItemViewHolder> adapter = grid.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // Creates and binds a cell by hand at position 2, the third row, instead of laying out the
        // grid.
        HomeGridItemViewHolder cell = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(cell, 2);
        assertEquals("餐廳外場服務生", cell.getHomeItemJobTitle().getText().toString());
        assertEquals("時薪 190 元", cell.getHomeItemJobPay().getText().toString());

        // With the server stopped, a second open must be filled from the cache the first one
        // wrote, with no alert.
        server.stop();
        grid = openHome();
        assertNull(alertText());
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void aHotJobWithoutAPictureStillShows() throws Exception {
        // Its picture is the row's last cell, so the sheet's row for it stops at column 7.
        serve(new File("src/test/resources/trailing-cells"));
        // A row missing its picture cell still becomes one grid item with its title intact.
        assertEquals(1, openHome().getAdapter().getItemCount());
        assertEquals("門市工讀生", CacheServices.getInstance().getHomeModelList().get(0).getTitle());
    }

    @Test
    public void homeAlertsOnAnEmptySheetOrAFailedRequest() throws Exception {
        serve(emptyData.getRoot());
        assertNull(openHome().getAdapter());
        assertEquals(ERROR_INFO.GET_DATA_ERROR.getErrorInfo(), alertText());

        // The cache is cleared so the second open cannot be served from anything stored earlier
        // and must go to the stopped server.
        CacheServices.getInstance().cleanAllCacheData();
        server.stop();
        assertNull(openHome().getAdapter());
        assertEquals(ERROR_INFO.GET_DATA_ERROR.getErrorInfo(), alertText());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void tappingAHotJobOpensItsDetails() {
        RecyclerView grid = openHome();
        RecyclerView.Adapter<HomeGridItemViewHolder> adapter = grid.getAdapter();
        HomeGridItemViewHolder cell = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(cell, 1);
        // Tapping the bound cell starts the details screen with the job as JSON under JSON_STRING.
        // The expected image address begins with the test server's URL.
        cell.getView().performClick();
        Intent intent = nextStartedActivity();
        assertEquals(JobContentActivity.class.getName(), intent.getComponent().getClassName());
        JobContentModel job = new Gson().fromJson(intent.getStringExtra("JSON_STRING"), JobContentModel.class);
        assertEquals("102", job.getIndex());
        assertEquals("行政助理", job.getTitle());
        assertEquals("月薪 30000 元", job.getPay());
        assertEquals(server.getUrl() + "/images/job102.png", job.getImageUrl());
    }

    /**
     * Only the key-down event is sent, so the search has to start on Enter down.
     */
    private void enter(String keyword) {
        EditText searchInputBox = home.findViewById(R.id.searchInputBox);
        searchInputBox.setText(keyword);
        searchInputBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void enterSearchesForTheKeyword() {
        openHome();
        // A blank keyword starts no screen.
        enter(" ");
        assertNull(nextStartedActivity());

        // A row with keys matches a keyword equal to one of them; one without matches on its title.
        enter("立即上班");
        Intent intent = nextStartedActivity();
        assertEquals(JobListActivity.class.getName(), intent.getComponent().getClassName());
        JobListActivity list = Robolectric.buildActivity(JobListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.jobListView);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(Arrays.asList("門市儲備幹部"), rowTexts(rows, R.id.jobTitle));

        enter("物流");
        list = Robolectric.buildActivity(JobListActivity.class, nextStartedActivity()).setup().get();
        ListView others = list.findViewById(R.id.jobListView);
        waitFor(() -> others.getAdapter() != null);
        assertEquals(Arrays.asList("倉儲物流人員"), rowTexts(others, R.id.jobTitle));
    }

    @Test
    public void aCacheOlderThanThirtyMinutesIsFetchedAgain() {
        // The cached JSON holds a header row and one job, stamped 31 minutes ago: 31 × 60 × 1000 =
        // 1,860,000 ms before now. The grid showing 3 items, not 1, proves the stale entry was
        // fetched again.
        String oneHotJob = "{\"values\":[[\"編號\"],[\"101\",\"舊職缺\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"]]}";
        CacheServices.getInstance().addCache(CacheServices.CACHE_KEY.HOME, System.currentTimeMillis() - 31 * 60 * 1000, oneHotJob);
        assertEquals(3, openHome().getAdapter().getItemCount());
    }
}
