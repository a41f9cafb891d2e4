/*
 * Home screen: it shows the cached home entries in a two-column staggered grid and starts a job
 * search from the search box. Each resume rebuilds the views and reloads the data behind a loading
 * overlay. HomePresenter then reports back through success or fail. In success, the list is read
 * from CacheServices and used for the grid and for item clicks. Tapping an item sends that entry
 * as JSON to the job detail screen.
 */
package com.pribeza.mobile.app.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.ACTIVITY;
import com.pribeza.mobile.app.activities.MainActivity;
import com.pribeza.mobile.app.activities.home.model.HomeModel;
import com.pribeza.mobile.app.activities.home.view.HomeGridClickListener;
import com.pribeza.mobile.app.activities.home.view.HomeGridItemAdapter;
import com.pribeza.mobile.app.activities.job.JobContentActivity;
import com.pribeza.mobile.app.activities.job.JobListActivity;
import com.pribeza.mobile.app.activities.job.model.JobContentModel;
import com.pribeza.mobile.app.presenter.HomePresenter;
import com.pribeza.mobile.app.presenter.JobPresenter;
import com.pribeza.mobile.app.presenter.PresenterCallback;
import com.pribeza.mobile.app.presenter.domain.ERROR_INFO;
import com.pribeza.mobile.app.services.CacheServices;
import com.pribeza.mobile.app.utils.LogUtils;
import com.pribeza.mobile.app.utils.StringUtils;

import java.util.List;

public class HomeActivity extends MainActivity implements PresenterCallback, HomeGridClickListener, View.OnKeyListener {

    private RecyclerView homeRecyclerView;
    private EditText searchInputBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("[HomeActivity][onResume]");
        // Because this runs on every resume instead of in onCreate, the header is refreshed and
        // the data is fetched again each time the screen returns to the foreground.
        initView(ACTIVITY.HOME);
        getHomeData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("[HomeActivity][onResume]");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug("[HomeActivity][onResume]");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("[HomeActivity][onResume]");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug("[HomeActivity][onResume]");
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView(ACTIVITY activityName) {
        super.initView(activityName);
        this.homeRecyclerView = findViewById(R.id.homeRecyclerView);

        this.searchInputBox = findViewById(R.id.searchInputBox);
        // Enter in the search box goes to onKey.
        this.searchInputBox.setOnKeyListener(this);

        this.homeRecyclerView.setHasFixedSize(true);

        // Two columns, filled top to bottom; this replaces the layout manager on every initView
        // call.
        this.homeRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    private void getHomeData() {
        // The overlay stays up until success or fail; a failure closes it by way of showAlert,
        // which cancels it.
        super.showLoadingBar();
        HomePresenter.getInstance().getHomeData(this);
    }

    @Override
    public void success() {
        // Posting to the UI thread lets the presenter call back from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingBar();
                List<HomeModel> homeModelList = CacheServices.getInstance().getHomeModelList();
                // A null or empty cached list counts as a failed load and shows the data error
                // message instead of an empty grid.
                if (homeModelList == null || homeModelList.isEmpty()) {
                    showAlert(ERROR_INFO.GET_DATA_ERROR.getErrorInfo());
                } else {
                    HomeGridItemAdapter adapter = new HomeGridItemAdapter(homeModelList, HomeActivity.this);
                    homeRecyclerView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void fail(String errorInfo) {
        showAlert(errorInfo);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the same cached list the adapter was built from in success.
        HomeModel homeModel = CacheServices.getInstance().getHomeModelList().get(position);

        // The detail screen's model is built from the home entry, with an empty string as its
        // third field, and is passed as JSON under the "JSON_STRING" extra.
        JobContentModel jobContentModel = new JobContentModel(homeModel.getIndex(), homeModel.getTitle(), "", homeModel.getPay(), homeModel.getImageLink());

        Intent intent = new Intent(this, JobContentActivity.class);
        intent.putExtra("JSON_STRING", StringUtils.toJsonFormat(jobContentModel));

        this.gotoActivity(intent);
    }



    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled, so each Enter press triggers a single search.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            LogUtils.debug("[HomeActivity][onKey]");
            EditText editText = (EditText) v;
            LogUtils.debug(String.format("[HomeActivity][onKey] Search : %s", editText.getText().toString()));

            if (StringUtils.isNotBlank(editText.getText().toString())) {
                // Search data is initialised for HOME before the keyword is set on it, and then
                // the job list opens.
                JobPresenter.getInstance().initSearchData(ACTIVITY.HOME);
                JobPresenter.getInstance().getSearchData().setSearchKeyword(editText.getText().toString());

                super.gotoActivity(JobListActivity.class);
            }
            // Enter is consumed even when the box is blank, in which case nothing happens.
            return true;
        }
        return false;
    }
}
