/*
 * Drives the job detail screen under Robolectric. Each test builds the activity from an intent
 * that carries a job as JSON, waits for either the description text or an alert, and then checks
 * the header fields, the loaded details, sharing and the apply form. The holiday line and the
 * duties are not in the model passed in, so they must be fetched for the job id. The ids 101, 103,
 * 999 and 106 each lead to a different server case. The apply tests read back what the server
 * recorded through server.getApplications().
 */
package com.pribeza.mobile.app.activities.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pribeza.mobile.app.AppServerBase;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.job.model.JobContentModel;
import com.pribeza.mobile.app.presenter.domain.ERROR_INFO;
import com.pribeza.mobile.app.utils.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class JobContentActivityTest extends AppServerBase {
    /**
     * This is the share link expected for job 101. Both the LINE message and the chooser text are
     * the title, a space and then this link, so a change to the link format breaks both asserts.
     */
    private static final String LINK = "https://www.jobsite.example/index.php/vacancy/view_vacancy/101";

    /**
     * The activity reads its job from the JSON form of the model under the key JSON_STRING.
     * setup() runs create, start and resume. The wait ends on either outcome because the error
     * cases never fill the text view, so the failing-job tests return as soon as their alert
     * shows.
     */
    private JobContentActivity open(JobContentModel job) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobContentActivity.class)
                .putExtra("JSON_STRING", StringUtils.toJsonFormat(job));
        JobContentActivity activity = Robolectric.buildActivity(JobContentActivity.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.jobContentTextView).length() > 0 || alertText() != null);
        return activity;
    }

    private JobContentActivity openStoreManagerJob() {
        // Job 101 with an empty image URL is the job the share and apply tests use, and its
        // location and pay come back in the posted application.
        return open(new JobContentModel("101", "門市儲備幹部", "台北市中正區", "月薪 32000 元", ""));
    }

    @Test
    public void detailsShowTheJobAndItsText() {
        JobContentActivity activity = openStoreManagerJob();
        assertEquals("門市儲備幹部", text(activity, R.id.jobContentTitle));
        assertEquals("台北市中正區", text(activity, R.id.jobContentLocation));
        assertEquals("月薪 32000 元", text(activity, R.id.jobContentPay));
        // An empty image URL hides the image view.
        assertEquals(View.GONE, activity.findViewById(R.id.jobContentImageView).getVisibility());
        // The holiday line and the duties text are not in the model, so finding them shows that
        // the details for id 101 were loaded after opening.
        assertTrue(text(activity, R.id.jobContentTextView).contains("休假制度：週休二日"));
        assertTrue(text(activity, R.id.slideUpSheetJobContent).contains("負責門市營運"));

        // A blank location hides its view, while an image URL on the test server's /images path
        // makes the image view visible.
        activity = open(new JobContentModel("103", "餐廳外場服務生", "", "時薪 190 元", server.getUrl() + "/images/job103.png"));
        assertEquals(View.GONE, activity.findViewById(R.id.jobContentLocation).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jobContentImageView).getVisibility());
    }

    @Test
    public void aJobThePortalDoesNotKnowAlerts() {
        // An id with no job behind it must show GET_DATA_ERROR.
        open(new JobContentModel("999", "已下架職缺", "", "", ""));
        assertEquals(ERROR_INFO.GET_DATA_ERROR.getErrorInfo(), alertText());
    }

    @Test
    public void aClosedJobsPageAlerts() {
        // Job 106 is closed, which must show DATA_FORMAT_ERROR rather than the unknown-job error.
        open(new JobContentModel("106", "補習班櫃台", "", "", ""));
        assertEquals(ERROR_INFO.DATA_FORMAT_ERROR.getErrorInfo(), alertText());
    }

    @Test
    public void shareOffersLineThenTheChooser() {
        JobContentActivity activity = openStoreManagerJob();
        View line = activity.findViewById(R.id.lineView);
        activity.findViewById(R.id.shareView).performClick();
        assertEquals(View.VISIBLE, line.getVisibility());
        line.performClick();
        // The LINE message text is the title 門市儲備幹部, a space and then LINK.
        assertEquals("https://line.me/R/msg/text/?門市儲備幹部 " + LINK, nextStartedActivity().getData().toString());
        activity.findViewById(R.id.lineAtView).performClick();
        // The official-account link carries the account id with its @ percent-encoded as %40.
        assertEquals("https://line.me/R/oaMessage/%40example_account/?", nextStartedActivity().getData().toString());

        activity.findViewById(R.id.shareView).performClick();
        assertEquals(View.GONE, line.getVisibility());
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text travels inside the chooser's EXTRA_INTENT as EXTRA_TEXT, and it is the
        // same title-space-link string.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("門市儲備幹部 " + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Fills the three apply fields, presses send and waits for an alert, since a rejected form and
     * a finished post both end in one. Callers dismiss the alert before the next try.
     */
    private static void apply(JobContentActivity activity, String name, String phone, String lineId) {
        ((EditText) activity.findViewById(R.id.slideUpSheetNameEditText)).setText(name);
        ((EditText) activity.findViewById(R.id.slideUpSheetPhoneEditText)).setText(phone);
        ((EditText) activity.findViewById(R.id.slideUpSheetLineIDEditText)).setText(lineId);
        activity.findViewById(R.id.slideUpSheetSendProfileButton).performClick();
        waitFor(() -> alertText() != null);
    }

    @Test
    public void applyingChecksTheFormThenPostsIt() {
        JobContentActivity activity = openStoreManagerJob();
        EditText name = activity.findViewById(R.id.slideUpSheetNameEditText);
        name.setText("舊資料");
        // Opening the apply sheet clears values left from before, as the stale name shows.
        activity.findViewById(R.id.sendProfileView).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slideUpSheetView).getVisibility());
        assertEquals("", name.getText().toString());

        // A phone made of one space counts as empty, so blank input is caught before the format
        // check.
        apply(activity, "林小明", " ", "ming");
        assertEquals("資料不得為空", alertText());
        dismissAlert();
        // Dashes fail the phone check, and the message asks for bare digits such as 0912123456.
        apply(activity, "林小明", "0912-123-456", "ming");
        assertEquals("電話格式錯誤\n請輸入台灣電話號碼(例：0912123456)", alertText());
        dismissAlert();
        apply(activity, "林小明", "0912123456", "ming");
        assertEquals("已收到您的資訊\n我們會盡快與您聯繫", alertText());

        // The post carries the applicant's three fields plus the job's details. The holiday,
        // hours, contact and start date come from the loaded details, not from the model passed
        // in.
        Map<String, String> application = server.getApplications().get(0);
        assertEquals("林小明", application.get("applyname"));
        assertEquals("0912123456", application.get("applyphone"));
        assertEquals("ming", application.get("applyline"));
        assertEquals("101", application.get("vacancyid"));
        assertEquals("月薪 32000 元", application.get("vacancysalary"));
        assertEquals("台北市中正區", application.get("vacancylocation"));
        assertEquals("週休二日", application.get("vacancyholiday"));
        assertEquals("09:00-18:00", application.get("vacancyworktime"));
        assertEquals("王小姐", application.get("vacancycontactname"));
        assertEquals("02-2345-6789", application.get("vacancycontactphone"));
        assertEquals("2026-12-01", application.get("vacancystartdate"));
    }

    @Test
    public void aRefusedApplicationAlerts() {
        JobContentActivity activity = openStoreManagerJob();
        // With the server stopped the post fails outright, and the screen must show UNKNOW.
        server.stop();
        apply(activity, "林小明", "0912123456", "ming");
        assertEquals(ERROR_INFO.UNKNOW.getErrorInfo(), alertText());
    }
}
