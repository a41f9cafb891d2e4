/*
 * Base activity shared by the app's screens: it keeps the header and footer views, the back
 * navigation rules, and two reusable dialogs (a message alert and an animated loading overlay).
 * Each subclass calls initView with its ACTIVITY value, which stores that value, caches the header
 * views once, and then runs settingHeader and settingFooter. That stored value is what
 * onBackPressed and onRestart use afterwards. Screens switch by starting a new activity with no
 * transition animation. The alert and the loading overlay are each built on first use and reused
 * after that. hideAlert and hideLoadingBar assume that the matching show method has already run.
 */
package com.pribeza.mobile.app.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.home.HomeActivity;
import com.pribeza.mobile.app.activities.job.JobActivity;
import com.pribeza.mobile.app.activities.job.JobListActivity;
import com.pribeza.mobile.app.activities.news.NewsActivity;
import com.pribeza.mobile.app.activities.store.StoreActivity;
import com.pribeza.mobile.app.utils.LogUtils;
import com.pribeza.mobile.app.view.Loading;

import java.util.HashMap;

public class MainActivity extends AbstractActivity {
    /**
     * The screen set by the latest initView call; it is null until a subclass calls initView, and
     * onBackPressed, settingHeader and settingFooter switch on it.
     */
    private ACTIVITY activity;

    /**
     * Maps each screen to the footer tab layout it highlights; NEWS and NEWS_CONTENT share the
     * news tab, and the JOB screens have no entry because settingFooter returns before looking
     * them up.
     */
    private HashMap<ACTIVITY, Integer> footerTabIds = new HashMap<ACTIVITY, Integer>(){ {
        put(ACTIVITY.HOME,          R.id.footerHomeLayout);
        put(ACTIVITY.NEWS,          R.id.footerNewsLayout);
        put(ACTIVITY.NEWS_CONTENT,  R.id.footerNewsLayout);
        put(ACTIVITY.EMPLOYEE,      R.id.footerEmployeeLayout);
        put(ACTIVITY.STORE,         R.id.footerStoreLayout);
    } };

    private LinearLayout headerLinearLayout;
    private ImageView headerLogo;
    protected TextView headerTitle;
    protected ImageButton headerMenu;
    private ImageButton headerBack;
    private AlertDialog.Builder alertDialog;
    private AlertDialog alert;
    private TextView alertContent;
    private Button alertButton;
    private AlertDialog.Builder loadingAlertDialog;
    private AlertDialog loadingAlert;
    private Loading loading;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("[MainActivity][onResume]");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("[MainActivity][onResume]");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug("[MainActivity][onResume]");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("[MainActivity][onResume]");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug("[MainActivity][onResume]");
        // Re-applies the header and footer for the stored screen when the activity comes back from
        // being stopped.
        initView(this.activity);
    }

    @Override
    protected void init() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.debug("[onKeyDown]");
        // A repeat count of 0 means that holding the key down triggers back navigation only once.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            LogUtils.debug("[onKeyDown] KeyEvent : BACK");
            onBackPressed();
            // Consumed here, so the framework does not call onBackPressed again on key-up.
            return true;
        }

        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onBackPressed() {
        LogUtils.debug("[onBackPressed]");
        switch (this.activity) {
            case JOB_LIST :
                gotoActivity(JobActivity.class);
                break;
            case JOB_CONTENT :
                gotoActivity(JobListActivity.class);
                break;
            case NEWS_CONTENT :
                gotoActivity(NewsActivity.class);
                break;
            default :
                gotoActivity(HomeActivity.class);
                break;
        }
    }

    @Override
    protected void initView(ACTIVITY activityName) {
        // Each view is looked up only while its field is still null, so repeated initView calls
        // reuse the cached views; the back listener is attached once, together with the first
        // lookup.
        if (this.headerLinearLayout == null) this.headerLinearLayout = findViewById(R.id.headerLinearLayout);
        if (this.headerLogo == null) this.headerLogo = findViewById(R.id.headerLogo);
        if (this.headerTitle == null) this.headerTitle = findViewById(R.id.headerTitle);
        if (this.headerMenu == null) this.headerMenu = findViewById(R.id.headerMenu);
        if (this.headerBack == null) {
            this.headerBack = findViewById(R.id.headerBack);
            this.headerBack.setOnClickListener(this.headerBackOnClick);
        }

        // The screen has to be stored before settingHeader and settingFooter run, because both
        // switch on it.
        this.activity = activityName;
        settingHeader();
        settingFooter();
    }

    private View.OnClickListener headerBackOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Transitions 0,0 turn off the enter and exit animations, so moving between screens looks like
     * switching tabs.
     */
    protected void gotoActivity(Class activityClass) {
        startActivity(new Intent(this, activityClass));
        overridePendingTransition(0,0);
    }

    protected void gotoActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(0,0);
    }

    protected void settingHeader() {
        // Back is shown only for NEWS, NEWS_CONTENT and JOB_CONTENT, and the menu only for STORE.
        // EMPLOYEE hides the whole header, and any value not listed leaves the header as it is.
        switch (this.activity) {
            case NEWS:
            case NEWS_CONTENT:
                this.headerLinearLayout.setBackgroundColor(this.getResources().getColor(R.color.commonRed));
                this.headerLinearLayout.setVisibility(View.VISIBLE);
                this.headerLogo.setVisibility(View.INVISIBLE);
                this.headerBack.setVisibility(View.VISIBLE);
                this.headerTitle.setText("最新消息");
                this.headerTitle.setTextColor(this.getResources().getColor(R.color.white));
                this.headerMenu.setVisibility(View.INVISIBLE);
                break;
            // The JOB and JOB_LIST cases do not set the header layout's visibility, so it stays as
            // the layout declares it.
            case JOB:
                this.headerLinearLayout.setBackgroundColor(this.getResources().getColor(R.color.jobHeader));
                this.headerLogo.setVisibility(View.INVISIBLE);
                this.headerBack.setVisibility(View.INVISIBLE);
                this.headerTitle.setText("職缺搜尋");
                this.headerTitle.setTextColor(this.getResources().getColor(R.color.commonRed));
                this.headerMenu.setVisibility(View.INVISIBLE);
                break;
            case JOB_LIST:
                this.headerLinearLayout.setBackgroundColor(this.getResources().getColor(R.color.jobHeader));
                this.headerLogo.setVisibility(View.INVISIBLE);
                this.headerBack.setVisibility(View.INVISIBLE);
                this.headerTitle.setText("職缺列表");
                this.headerTitle.setTextColor(this.getResources().getColor(R.color.commonRed));
                this.headerMenu.setVisibility(View.INVISIBLE);
                break;
            case JOB_CONTENT:
                this.headerLinearLayout.setBackgroundColor(this.getResources().getColor(R.color.commonRed));
                this.headerLogo.setVisibility(View.INVISIBLE);
                this.headerBack.setVisibility(View.VISIBLE);
                this.headerTitle.setText("職缺說明");
                this.headerTitle.setTextColor(this.getResources().getColor(R.color.white));
                this.headerMenu.setVisibility(View.INVISIBLE);
                break;
            case HOME:
                this.headerLinearLayout.setBackgroundColor(this.getResources().getColor(R.color.commonRed));
                this.headerLinearLayout.setVisibility(View.VISIBLE);
                this.headerLogo.setVisibility(View.VISIBLE);
                this.headerBack.setVisibility(View.INVISIBLE);
                this.headerTitle.setText("範例公司");
                this.headerTitle.setTextColor(this.getResources().getColor(R.color.white));
                this.headerMenu.setVisibility(View.INVISIBLE);
                break;
            case EMPLOYEE:
                this.headerLinearLayout.setVisibility(View.GONE);
                break;
            case STORE:
                this.headerLinearLayout.setBackgroundColor(this.getResources().getColor(R.color.commonRed));
                this.headerLinearLayout.setVisibility(View.VISIBLE);
                this.headerBack.setVisibility(View.INVISIBLE);
                this.headerLogo.setVisibility(View.INVISIBLE);
                this.headerTitle.setText("門市據點");
                this.headerTitle.setTextColor(this.getResources().getColor(R.color.white));
                this.headerMenu.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    protected void settingFooter() {
        // The job screens keep their footer unchanged.
        if (this.activity == ACTIVITY.JOB || this.activity == ACTIVITY.JOB_LIST || this.activity == ACTIVITY.JOB_CONTENT) return;

        RelativeLayout layout = findViewById(this.footerTabIds.get(this.activity));

        // In the tab layout, the first child is hidden and the second is shown, which switches the
        // current screen's tab to its alternate look.
        layout.getChildAt(0).setVisibility(View.INVISIBLE);
        layout.getChildAt(1).setVisibility(View.VISIBLE);
    }

    public void gotoHome(View view) {
        LogUtils.debug("HOME");
        gotoActivity(HomeActivity.class);
    }

    public void gotoNews(View view) {
        LogUtils.debug("NEWS");
        gotoActivity(NewsActivity.class);
    }

    public void gotoJob(View view) {
        LogUtils.debug("JOB");
        gotoActivity(JobActivity.class);
    }

    public void gotoEmployee(View view) {
        // Rather than starting an in-app screen, this sends an ACTION_VIEW intent for a fixed web
        // address, so the system picks the app that opens it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.recruit.example/employee.html")));
    }

    public void gotoStore(View view) {
        gotoActivity(StoreActivity.class);
    }

    protected TextView getHeaderTitle() {
        return this.headerTitle;
    }

    protected void showAlert(String text) {
        // Any loading overlay is cancelled first, so an error message is never hidden behind the
        // spinner.
        if (this.loadingAlert != null) this.loadingAlert.cancel();

        // The builder and its inflated view are created once; later calls reuse them and only
        // replace the message text.
        if (this.alertDialog == null) {
            this.alertDialog = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.alert, null);
            this.alertContent = view.findViewById(R.id.alertContent);
            this.alertButton = view.findViewById(R.id.alertButton);
            this.alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAlert();
                }
            });

            this.alertDialog.setView(view);
        }

        this.alertContent.setText(text);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created on the first show only, so later calls show the same
                // instance again.
                if (alert == null) {
                    alert = alertDialog.create();
                    // Touching outside does not dismiss it; the alert button calls hideAlert. With
                    // a transparent background, only the inflated layout is drawn.
                    alert.setCanceledOnTouchOutside(false);
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                alert.show();
            }
        });
    }

    /**
     * Precondition: showAlert must have run at least once, because alert stays null until then.
     */
    protected void hideAlert() {
        this.alert.cancel();
    }

    protected void showLoadingBar() {
        if (this.loadingAlertDialog == null) {
            this.loadingAlertDialog = new AlertDialog.Builder(this);

            View view = getLayoutInflater().inflate(R.layout.loading, null);
            this.loading = new Loading(view);

            final LinearLayout loadingBar = view.findViewById(R.id.loadingBar);
            // Each child of the bar gets its own animation that moves it back and forth, 20 pixels
            // above and below the bar's y position, over 1000 ms. The start offset alternates, so
            // children 0, 1 and 2 start at 100, 300 and 100 ms, and neighbouring children move out
            // of step.
            for (int i=0; i<loadingBar.getChildCount(); i++) {
                View child = loadingBar.getChildAt(i);

                TranslateAnimation translateAnimation = new TranslateAnimation(child.getX(), child.getPivotX(), loadingBar.getY() - 20, loadingBar.getY() + 20);

                translateAnimation.setDuration(1000);
                translateAnimation.setRepeatCount(TranslateAnimation.INFINITE);
                translateAnimation.setRepeatMode(TranslateAnimation.REVERSE);
                translateAnimation.setStartOffset(i % 2 == 0 ? 100 : 300);

                child.setAnimation(translateAnimation);
                // Loading keeps every animation so that startAnim and stopAnim can drive them
                // together.
                this.loading.addAnim(translateAnimation);
            }
            this.loadingAlertDialog.setView(view);
        }

        if (this.loadingAlert == null) {
            this.loadingAlert = this.loadingAlertDialog.create();
            this.loadingAlert.setCanceledOnTouchOutside(false);
            this.loadingAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The dialog is shown and the animations are started on the UI thread, whichever thread
        // called this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading.startAnim();
                loadingAlert.show();
            }
        });
    }

    /**
     * Precondition: showLoadingBar must have run first, because loading and loadingAlert are
     * created there.
     */
    protected void hideLoadingBar() {
        this.loading.stopAnim();
        this.loadingAlert.cancel();
    }
}
