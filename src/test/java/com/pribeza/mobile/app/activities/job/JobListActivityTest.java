/*
 * Checks the job list screen. Each test sets the search criteria held by the JobPresenter
 * singleton, opens the list and reads the rows the adapter builds from the job sheet. The criteria
 * must be set before openList, because the screen applies them when it loads. openList waits for
 * an adapter or an alert, since when no row matches the adapter stays null. Favorites are kept in
 * shared preferences, so a reopened list shows them again.
 */
package com.pribeza.mobile.app.activities.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ListView;

import com.pribeza.mobile.app.AppServerBase;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.ACTIVITY;
import com.pribeza.mobile.app.activities.job.model.JobContentModel;
import com.pribeza.mobile.app.presenter.JobPresenter;
import com.pribeza.mobile.app.presenter.domain.ERROR_INFO;
import com.pribeza.mobile.app.presenter.domain.SearchData;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

public class JobListActivityTest extends AppServerBase {

    /**
     * The criteria live in the JobPresenter singleton, so each test calls initSearchData for
     * ACTIVITY.JOB first and only then sets its own type and hot keys.
     */
    private SearchData search(String jobType, String... hotKeys) {
        JobPresenter.getInstance().initSearchData(ACTIVITY.JOB);
        SearchData searchData = JobPresenter.getInstance().getSearchData();
        searchData.setJobType(jobType);
        searchData.getHotKeys().addAll(Arrays.asList(hotKeys));
        return searchData;
    }

    private JobListActivity openList() {
        JobListActivity activity = Robolectric.buildActivity(JobListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.jobListView);
        waitFor(() -> list.getAdapter() != null || alertText() != null);
        return activity;
    }

    private static ListView list(JobListActivity activity) {
        return activity.findViewById(R.id.jobListView);
    }

    @Test
    public void listShowsTheRulesAndTheMatchingShownRows() {
        search(SearchData.PART_TIME_JOB, "學生打工");
        JobListActivity activity = openList();
        // The rules line joins the type's label and the hot keys: 打工 for part-time, a slash, then
        // 學生打工.
        assertEquals("搜尋條件：打工/學生打工", text(activity, R.id.searchRules));
        // 補習班櫃台 is part-time and keyed 學生打工 too, but hidden.
        assertEquals(Arrays.asList("餐廳外場服務生"), rowTexts(list(activity), R.id.jobTitle));
        assertEquals(Arrays.asList("範例餐飲有限公司"), rowTexts(list(activity), R.id.jobInfo));
    }

    @Test
    public void aRowPassesWhenAnyOfItsKeysIsASelectedHotKey() {
        // 門市儲備幹部 is keyed "無經驗可,立即上班"; 倉儲物流人員 has no keys, so no hot key rules it out.
        search(SearchData.FULL_TIME_JOB, "無經驗可");
        // Rows keep sheet order. A row with no keys passes any hot-key filter.
        assertEquals(Arrays.asList("門市儲備幹部", "倉儲物流人員"), rowTexts(list(openList()), R.id.jobTitle));
    }

    @Test
    public void listSaysSoWhenNoRowMatches() {
        // No full-time job is in 高雄市, so the adapter stays null and SEARCH_JOB_NOT_FOUND is shown.
        search(SearchData.FULL_TIME_JOB).setLocation("高雄市");
        assertNull(list(openList()).getAdapter());
        assertEquals(ERROR_INFO.SEARCH_JOB_NOT_FOUND.getErrorInfo(), alertText());
    }

    @Test
    public void aRowEndingInBlankCellsIsNotShown() throws Exception {
        // 倉管助理's show cell is blank, so the sheet's row for it stops at column 12.
        serve(new File("src/test/resources/trailing-cells"));
        search(SearchData.FULL_TIME_JOB);
        assertEquals(Arrays.asList("門市工讀生"), rowTexts(list(openList()), R.id.jobTitle));
    }

    @Test
    public void tappingARowOpensItsDetails() {
        // 行政助理 has the same attribute and type, in another city.
        SearchData searchData = search(SearchData.FULL_TIME_JOB);
        // 行政助理 shares the attribute and type, so only the location filter leaves 軟體工程師 as the one
        // row.
        searchData.setJobAttr("高階人才");
        searchData.setType("資訊科技業");
        searchData.setLocation("新竹市");
        ListView list = list(openList());
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the row view itself starts the details screen, passing the job as JSON under
        // JSON_STRING, the key JobContentActivity reads.
        list.getAdapter().getView(0, null, list).performClick();
        JobContentModel job = new Gson().fromJson(nextStartedActivity().getStringExtra("JSON_STRING"), JobContentModel.class);
        assertEquals("104", job.getIndex());
        assertEquals("軟體工程師", job.getTitle());
        assertEquals("新竹市東區", job.getLocation());
        assertEquals("月薪 55000 元", job.getPay());
    }

    @Test
    public void starredJobsStayStarred() {
        search(SearchData.FULL_TIME_JOB, "無經驗可");
        ListView list = list(openList());
        // With this search, row 0 is 門市儲備幹部 (job 101) and row 1 is job 105, which is the row
        // starred here.
        ImageButton star = list.getAdapter().getView(1, null, list).findViewById(R.id.favoriteButton);
        assertEquals(R.mipmap.unselect_favorite, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertEquals(R.mipmap.select_favorite, shadowOf(star.getDrawable()).getCreatedFromResId());
        // Favorites are saved as text under FAVORITE_JOB in the app's private preferences, with
        // each job id in quotes.
        String saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.pribeza.mobile.app", Context.MODE_PRIVATE).getString("FAVORITE_JOB", "");
        assertTrue(saved.contains("\"105\""));
        assertFalse(saved.contains("\"101\""));

        list = list(openList());
        // After reopening, the button tag is 1 for a starred row and 0 for any other. Clicking a
        // starred row's star again unstars it, as the next reopen shows.
        assertEquals("0", list.getAdapter().getView(0, null, list).findViewById(R.id.favoriteButton).getTag());
        assertEquals("1", list.getAdapter().getView(1, null, list).findViewById(R.id.favoriteButton).getTag());
        list.getAdapter().getView(1, null, list).findViewById(R.id.favoriteButton).performClick();
        list = list(openList());
        assertEquals("0", list.getAdapter().getView(1, null, list).findViewById(R.id.favoriteButton).getTag());
    }
}
