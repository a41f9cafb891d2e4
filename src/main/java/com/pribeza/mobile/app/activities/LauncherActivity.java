/*
 * Runs the start-up screen: on first resume it shows the version, reports connectivity, subscribes
 * to the news topic and requests the messaging token, then has StorePresenter set up data and,
 * after a short countdown, opens HomeActivity and finishes. Each step starts the next from its
 * completion callback, and all add to one shared progress total shown on the bar; no failure stops
 * the chain.
 */
package com.pribeza.mobile.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pribeza.mobile.app.BuildConfig;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.home.HomeActivity;
import com.pribeza.mobile.app.presenter.PresenterCallback;
import com.pribeza.mobile.app.presenter.StorePresenter;
import com.pribeza.mobile.app.utils.LogUtils;

public class LauncherActivity extends AppCompatActivity {

    private static final String VERSION = "Version %s";
    private static final int DEFAULT_PROGRESS = 0;

    private ProgressBar launcherProgressBar; //進度條
    private TextView appVersion; //App Version
    private TextView initStatus; //App Init Status

    /**
     * Running total shown on the bar; zero means start-up has not begun, which onResume tests.
     */
    private int progress = DEFAULT_PROGRESS;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("[LauncherActivity][onResume]");
        // Start-up runs on the first resume only; coming back while it loads or counts down leaves
        // it running.
        if (progress != DEFAULT_PROGRESS) return;
        // initView lifts progress to 10, so the guard above skips every later resume.
        init();
        initView();
        checkInitStatusProcess();
    }

    private void init() {
    }

    private void initView() {
        launcherProgressBar = findViewById(R.id.launcherProgressBar);
        appVersion = findViewById(R.id.appVersion);
        initStatus = findViewById(R.id.initStatus);

        launcherProgressBar.setProgress(addProgress(10));
        appVersion.setText(String.format(VERSION, BuildConfig.VERSION_NAME));
    }


    /**
     * 1.網路狀態
     * 2.FCM狀態
     * 3.店家初始資料
     * 4.進入首頁
     */
    private void checkInitStatusProcess() {

        //網路狀態
        checkNetworkStatus();

        //FCM註冊
        registerNotification();

    }


    /**
     * 網路狀態
     */
    private void checkNetworkStatus() {
        initStatus.setText("檢查網路狀態..");
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A null NetworkInfo means no active network; the result only changes the status text, and
        // start-up goes on in every case.
        if (!(networkInfo != null && networkInfo.isConnected())) {
            //沒有網路連線
            initStatus.setText("沒有網路連線..");
        } else if (!networkInfo.isAvailable()) {
            initStatus.setText("沒有網路連線..");
        } else {
            initStatus.setText("網路連線狀態OK...");
        }
        launcherProgressBar.setProgress(addProgress(15));
    }


    /**
     * FCM 註冊
     */
    private void registerNotification() {
        launcherProgressBar.setProgress(addProgress(10));
        initStatus.setText("檢查行動通知...");
        // The subscription is not awaited; only the token task's listener moves start-up on.
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token is not retried; the flow continues the same way.
                        if (task.isSuccessful()) {
                            LogUtils.debug("[gotoHome][onComplete] Token received");
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                launcherProgressBar.setProgress(addProgress(20));
                                getInitData();
                            }
                        });
                    }
                });
    }


    private void getInitData() {
        // Sets the bar to 70 directly without changing progress, so the field stays 55 and the
        // later addition of 30 shows 85.
        launcherProgressBar.setProgress(70);
        initStatus.setText("取得初始資料中...");
        StorePresenter.getInstance().setupData(new PresenterCallback() {
            @Override
            public void success() {
                // Posting to the UI thread lets the callback touch views and create the timer
                // whatever thread the presenter calls it on.
                runOnUiThread(new Runnable() {
                    public void run() {
                        initStatus.setText("取得初始資料成功...");
                        launcherProgressBar.setProgress(addProgress(30));
                        gotoHome();
                    }
                });
            }

            @Override
            public void fail(final String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        initStatus.setText("取得初始資料失敗...");
                        launcherProgressBar.setProgress(addProgress(30));
                        gotoHome();
                    }
                });
            }
        });
    }

    /**
     * 進入首頁
     */
    private void gotoHome() {
        initStatus.setText("準備前往首頁...");
        // Waits 1.5 seconds, ticking every 500 ms, before leaving; each tick adds 5 to the bar.
        new CountDownTimer(1500, 500) {

            public void onTick(long millisUntilFinished) {
                // From 85, three ticks reach 100, and the check then holds the bar at 100 for any
                // further tick.
                launcherProgressBar.setProgress((progress == 100) ? 100 : addProgress(5));
            }

            public void onFinish() {
                LogUtils.debug("Go to HomeActivity");
                startActivity(new Intent(LauncherActivity.this, HomeActivity.class));
                // Finishing removes the launcher from the back stack, so Back from home does not
                // return here.
                LauncherActivity.this.finish();
            }
        }.start();
    }


    /**
     * Adds p to progress and returns the new total, which callers pass to setProgress; e.g. 55
     * plus 30 yields 85.
     */
    private int addProgress(int p) {
        return progress+=p;
    }


}
