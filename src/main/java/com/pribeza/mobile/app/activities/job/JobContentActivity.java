/*
 * Shows one job. The summary passed as a JSON extra is parsed into a JobContentModel, and the
 * header views are filled from it. The full description is then fetched from JobPresenter by the
 * job index and rendered as HTML both on screen and in a slide-up sheet. A single click handler
 * serves the send-profile, share and two LINE views plus the sheet's send button. Sharing takes
 * two taps, and sending a profile checks the sheet's fields before calling the presenter with the
 * fetched description.
 */
package com.pribeza.mobile.app.activities.job;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.ACTIVITY;
import com.pribeza.mobile.app.activities.MainActivity;
import com.pribeza.mobile.app.activities.job.model.JobContentModel;
import com.pribeza.mobile.app.activities.job.view.JobSlideUpSheetHolder;
import com.pribeza.mobile.app.presenter.JobPresenter;
import com.pribeza.mobile.app.presenter.JobPresenterCallback;
import com.pribeza.mobile.app.presenter.PresenterCallback;
import com.pribeza.mobile.app.presenter.domain.JobInfo;
import com.pribeza.mobile.app.utils.LogUtils;
import com.pribeza.mobile.app.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JobContentActivity extends MainActivity implements View.OnClickListener, View.OnTouchListener {
    private JobContentModel jobContentModel;

    private ImageView jobContentImageView;
    private TextView jobContentTextView, jobContentTitle, jobContentLocation, jobContentPay;
    private View sendProfileView, shareView, lineView, lineAtView;
    private JobSlideUpSheetHolder jobSlideUpSheetHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("[JobContentActivity][onCreate]");
        setContentView(R.layout.activity_job_content);
        initView(ACTIVITY.JOB_CONTENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("[JobContentActivity][onResume]");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("[JobContentActivity][onPause]");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug("[JobContentActivity][onStop]");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("[JobContentActivity][onDestroy]");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug("[JobContentActivity][onRestart]");
        init();
    }

    @Override
    protected void initView(ACTIVITY activity) {
        super.initView(activity);

        jobContentImageView = findViewById(R.id.jobContentImageView);
        jobContentTitle = findViewById(R.id.jobContentTitle);
        jobContentLocation = findViewById(R.id.jobContentLocation);
        jobContentPay = findViewById(R.id.jobContentPay);
        jobContentTextView = findViewById(R.id.jobContentTextView);
        // The scrolling movement method lets this text view scroll its own long content.
        jobContentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());



        // With no JSON extra, setup stops here: the model stays null, no click listeners or sheet
        // are set up, and no content is fetched.
        String jsonString = getIntent().getStringExtra("JSON_STRING");
        if (StringUtils.isBlank(jsonString)) {
            LogUtils.error("[JobContentActivity][initView] Json string is empty");
            return;
        }
        jobContentModel = new Gson().fromJson(jsonString, JobContentModel.class);

        // A blank image URL hides the image view instead of loading nothing into it; the location
        // below follows the same rule.
        if (StringUtils.isBlank(jobContentModel.getImageUrl())) {
            jobContentImageView.setVisibility(View.GONE);
        } else {
            jobContentImageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(jobContentModel.getImageUrl()).into(jobContentImageView);
        }

        jobContentTitle.setText(jobContentModel.getTitle());

        if (StringUtils.isBlank(jobContentModel.getLocation())) {
            jobContentLocation.setVisibility(View.GONE);
        } else {
            jobContentLocation.setVisibility(View.VISIBLE);
            jobContentLocation.setText(jobContentModel.getLocation());
        }

        jobContentPay.setText(jobContentModel.getPay());

        sendProfileView = findViewById(R.id.sendProfileView);
        sendProfileView.setOnClickListener(this);

        shareView = findViewById(R.id.shareView);
        shareView.setOnClickListener(this);

        lineView = findViewById(R.id.lineView);
        lineView.setOnClickListener(this);
        // Both LINE buttons start hidden and are only revealed by the first tap on share.
        lineView.setVisibility(View.GONE);

        lineAtView = findViewById(R.id.lineAtView);
        lineAtView.setOnClickListener(this);
        lineAtView.setVisibility(View.GONE);

        //slide-up sheet for sending a profile
        if (jobSlideUpSheetHolder == null) {
            // The sheet content is inflated without a parent and handed, together with the
            // slideUpSheetView container, to JobSlideUpSheetHolder; the null check keeps it to one
            // holder per activity instance.
            final View shareProfileView = LayoutInflater.from(this).inflate(R.layout.slide_up_content_job, null ,false);
            jobSlideUpSheetHolder = new JobSlideUpSheetHolder(findViewById(R.id.slideUpSheetView), shareProfileView);
            jobSlideUpSheetHolder.getSendProfileButton().setOnClickListener(this);
        }



        // Runs only after a successful parse, since it reads the job index from the model.
        getContentData();
    }

    private void getContentData() {
        super.showLoadingBar();
        JobPresenter.getInstance().getJobContent(jobContentModel.getIndex(), new JobPresenterCallback() {
            @Override
            public void onSuccess(String s) {
                hideLoadingBar();
                // Kept on the model because sendProfile sends this description along with the
                // user's details.
                jobContentModel.setContent(s);

                // View updates are posted with runOnUiThread so they run on the main thread,
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // API 24 and up use the flags form of Html.fromHtml in compact mode; older
                        // versions fall back to the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            jobContentTextView.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT));
                            jobSlideUpSheetHolder.getJobContent().setText(Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT));

                        } else {
                            jobContentTextView.setText(Html.fromHtml(s));
                            jobSlideUpSheetHolder.getJobContent().setText(Html.fromHtml(s));
                        }
                    }
                });
            }

            @Override
            public void onFail(String s) {
                showAlert(s);
            }

            @Override
            public void onSuccess(JobInfo s) {

            }
        });
    }

    @Override
    protected void init() {
    }

    @Override
    public void onClick(View view) {
        // All five views registered with this listener arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.sendProfileView :
                LogUtils.debug("sendProfileView");
                jobSlideUpSheetHolder.show();
                break;
            case R.id.slideUpSheetSendProfileButton:
                LogUtils.debug("sendProfile");
                sendProfile();
                break;
            case R.id.shareView :
                LogUtils.debug("shareView");
                // Share toggles. With the LINE buttons hidden, a tap shows them. With them shown,
                // a tap hides them and opens the system chooser for a plain-text send of the title
                // followed by the vacancy link ending in the job index, so index 42 gives a link
                // ending in /42.
                if (lineView.getVisibility() == View.VISIBLE) {
                    lineView.setVisibility(View.GONE);
                    lineAtView.setVisibility(View.GONE);

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s", jobContentModel.getTitle(),"https://www.jobsite.example/index.php/vacancy/view_vacancy/" + jobContentModel.getIndex()));
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, null));
                } else {
                    lineView.setVisibility(View.VISIBLE);
                    lineAtView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lineView :
            case R.id.lineAtView :
                // Both LINE views share one handler; the flag is true only for lineAtView.
                shareJobInfo4Line(view.getId() == R.id.lineAtView);
                break;

            default:
                break;

        }
    }

    private void shareJobInfo4Line(boolean isAT) {
        // For lineAtView the account message URL is opened as is; otherwise the title and vacancy
        // link are appended to the text-message URL as its query text.
        StringBuilder url = new StringBuilder(isAT ? "https://line.me/R/oaMessage/%40example_account/?" : "https://line.me/R/msg/text/?");
        if (!isAT) {
            url.append(String.format("%s %s", jobContentModel.getTitle(),"https://www.jobsite.example/index.php/vacancy/view_vacancy/" + jobContentModel.getIndex()));
        }

        Uri uri = Uri.parse(url.toString());
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void sendProfile() {

        // All three fields are required; a blank one stops with an alert before any request is
        // made.
        String name = jobSlideUpSheetHolder.getNameEditText().getText().toString();
        String phone = jobSlideUpSheetHolder.getPhoneEditText().getText().toString();
        String lineID = jobSlideUpSheetHolder.getLineIDEditText().getText().toString();

        if (StringUtils.isBlank(name) || StringUtils.isBlank(phone) || StringUtils.isBlank(lineID)) {
            showAlert("資料不得為空");
            return;
        } else {
            // The pattern is three digit groups of four, three and three, and matches() requires
            // the whole string to fit, so exactly ten digits pass. 0912123456 passes, while
            // 0912-123-456 and the nine-digit 912123456 fail.
            Pattern pattern = Pattern.compile("[0-9]{4}[0-9]{3}[0-9]{3}");
            Matcher matcher = pattern.matcher(phone);
            if (!matcher.matches()) {
                showAlert("電話格式錯誤\n請輸入台灣電話號碼(例：0912123456)");
                return;
            }
        }


        showLoadingBar();
        // The content argument is the description getContentData stored once its fetch succeeded;
        // success and fail both end in an alert.
        JobPresenter.getInstance().sendProfile(jobContentModel.getIndex(), jobContentModel.getContent(), name, phone, lineID, new PresenterCallback() {
            @Override
            public void success() {
                showAlert("已收到您的資訊\n我們會盡快與您聯繫");
            }

            @Override
            public void fail(String s) {
                showAlert(s);
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
