/*
 * Checks the job search form. Each picker, the full-time and part-time buttons, and the hot-key
 * toggles write into the presenter's SearchData, and clearing resets it. Search trims the keyword
 * and opens the job list. A choice made before the screen is stopped and restarted is still in the
 * presenter afterwards.
 */
package com.pribeza.mobile.app.activities.job;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribeza.mobile.app.AppServerBase;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.job.view.HotKeyGridItemViewHolder;
import com.pribeza.mobile.app.presenter.JobPresenter;
import com.pribeza.mobile.app.presenter.domain.SearchData;
import com.pribeza.mobile.app.services.CacheServices;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class JobActivityTest extends AppServerBase {

    /**
     * Picks the item at the given index in the latest alert dialog, which is the list the last
     * select call opened.
     */
    private static void pick(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /**
     * Returns the drawable resource the button's background was created from, which tells a
     * selected look from an unselected one.
     */
    private static int background(Button button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void choicesOutlastLeavingTheScreen() {
        ActivityController<JobActivity> controller = Robolectric.buildActivity(JobActivity.class).setup();
        // Setup shows a loading dialog while the location list is fetched. The test waits for it
        // to close before opening a picker.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        controller.get().selectJobAttr(null);
        pick(1);
        // Runs the full leave-and-return lifecycle. The attribute picked before it, entry 1, must
        // still be the presenter's choice afterwards.
        controller.pause().stop().restart().start().resume();
        // The location list is asked for again, behind the loading bar.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("高階人才", JobPresenter.getInstance().getSearchData().getJobAttr());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theFormFillsTheSearchData() {
        JobActivity activity = Robolectric.buildActivity(JobActivity.class).setup().get();
        // The location picker's items come from the cached location list, so the test waits for
        // that list first.
        waitFor(() -> CacheServices.getInstance().getJobLocationList() != null);
        SearchData searchData = JobPresenter.getInstance().getSearchData();

        activity.selectLocation(null);
        // Entry 0 is the no-preference label, followed by the cities, so pick(2) is the second
        // city.
        assertArrayEquals(new CharSequence[] {"不拘", "台北市", "新北市", "新竹市", "桃園市"},
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        pick(2);
        assertEquals("新北市", text(activity, R.id.jobLocationTextView));
        assertEquals("新北市", searchData.getLocation());
        // Picking entry 0 changes only the label. SearchData keeps the city picked before.
        activity.selectLocation(null);
        pick(0);
        assertEquals("不拘", text(activity, R.id.jobLocationTextView));
        assertEquals("新北市", searchData.getLocation());

        activity.selectJobAttr(null);
        pick(1);
        assertEquals("高階人才", searchData.getJobAttr());
        activity.selectJobType(null);
        pick(2);
        assertEquals("傳產製造業", text(activity, R.id.jobTypeTextView));
        assertEquals("傳產製造業", searchData.getType());

        Button fullTime = activity.findViewById(R.id.findFullTimeJobButton);
        Button partTime = activity.findViewById(R.id.findPartTimeJobButton);
        // Selecting part-time gives its button the selected drawable and white text, and gives the
        // full-time button the unselected drawable and black text.
        partTime.performClick();
        assertEquals(SearchData.PART_TIME_JOB, searchData.getJobType());
        assertEquals(R.drawable.job_type_button_select, background(partTime));
        assertEquals(Color.WHITE, partTime.getCurrentTextColor());
        assertEquals(R.drawable.job_type_button_unselect, background(fullTime));
        assertEquals(Color.BLACK, fullTime.getCurrentTextColor());

        RecyclerView hotKeys = activity.findViewById(R.id.hotKeyRecyclerView);
        RecyclerView.Adapter<HotKeyGridItemViewHolder> adapter = hotKeys.getAdapter();
        HotKeyGridItemViewHolder holder = adapter.createViewHolder(hotKeys, 0);
        // The hot key at position 1 toggles. A first tap adds its key and selects the button, and
        // a second tap removes the key, leaving the set empty, and unselects it.
        adapter.bindViewHolder(holder, 1);
        holder.getHotKeyButton().performClick();
        assertTrue(searchData.getHotKeys().contains("中高齡"));
        assertEquals(R.drawable.job_hot_key_select, background(holder.getHotKeyButton()));
        holder.getHotKeyButton().performClick();
        assertTrue(searchData.getHotKeys().isEmpty());
        assertEquals(R.drawable.job_hot_key_unselect, background(holder.getHotKeyButton()));

        activity.clearSearchData(null);
        // SearchData is read again after clearing, so the checks look at whatever object the
        // presenter now holds.
        searchData = JobPresenter.getInstance().getSearchData();
        // The three values join to an empty string only when each is empty. Full-time is the job
        // type after a reset, and its button is selected again.
        assertEquals("", searchData.getLocation() + searchData.getJobAttr() + searchData.getType());
        assertEquals(SearchData.FULL_TIME_JOB, searchData.getJobType());
        assertEquals(R.drawable.job_type_button_select, background(fullTime));
        // After clearing, each of the three labels shows the no-preference text, so the joined
        // string is that label three times.
        assertEquals("不拘不拘不拘", text(activity, R.id.jobAttributeTextView) + text(activity, R.id.jobTypeTextView)
                + text(activity, R.id.jobLocationTextView));

        ((EditText) activity.findViewById(R.id.searchInputBox)).setText("  物流 ");
        // Search trims the input, so "  物流 " is stored as "物流", and then it opens the job list.
        activity.search(null);
        assertEquals("物流", searchData.getSearchKeyword());
        assertEquals(JobListActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
