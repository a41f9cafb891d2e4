/*
 * Shows the results of a job search in a list, under a header that summarizes the search criteria
 * held by the JobPresenter singleton. onCreate builds that header once, while every onResume
 * rereads the favorites map from private SharedPreferences and asks the presenter to search again.
 * Each returned row becomes a JobModel; the first successful result creates the adapter and later
 * results swap its list. The adapter reports row taps and favorite taps back through
 * JobItemClickListener. A row tap opens JobContentActivity with a JSON extra, and a favorite
 * toggle updates the favorites map and writes it back to preferences.
 */
package com.pribeza.mobile.app.activities.job;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.ACTIVITY;
import com.pribeza.mobile.app.activities.MainActivity;
import com.pribeza.mobile.app.activities.job.model.JobContentModel;
import com.pribeza.mobile.app.activities.job.model.JobModel;
import com.pribeza.mobile.app.activities.job.view.JobItemClickListener;
import com.pribeza.mobile.app.activities.job.view.JobListViewAdapter;
import com.pribeza.mobile.app.presenter.JobPresenter;
import com.pribeza.mobile.app.presenter.JobPresenterCallback;
import com.pribeza.mobile.app.presenter.domain.ERROR_INFO;
import com.pribeza.mobile.app.presenter.domain.JobInfo;
import com.pribeza.mobile.app.presenter.domain.SearchData;
import com.pribeza.mobile.app.services.CacheServices;
import com.pribeza.mobile.app.utils.LogUtils;
import com.pribeza.mobile.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class JobListActivity extends MainActivity implements JobItemClickListener {
    private ListView jobListView;
    private TextView searchRules;
    private JobListViewAdapter jobListViewAdapter;
    /**
     * Favorite jobs keyed by JobModel index. The map is loaded in initData and handed to the
     * adapter, which edits it on favorite taps.
     */
    private HashMap<String, JobModel> favoriteJobList;
    /**
     * Rows of the latest search. Adapter positions index into this list, so it has to match what
     * the adapter is showing.
     */
    private List<JobModel> jobModelList;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_job_list);

        // The criteria header is built only here, so it reflects the search data as it was when
        // the activity was created.
        initView(ACTIVITY.JOB_LIST);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on each resume means coming back from another screen runs the search again and
        // rereads favorites.
        initData();
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initView(final ACTIVITY activityType) {
        super.initView(activityType);

        jobListView = findViewById(R.id.jobListView);
        searchRules = findViewById(R.id.searchRules);

        // Parts are joined with "/" after the label, but the job type gets no leading slash. For
        // example, a blank job type with keyword "cook" gives the label followed by "/cook".
        StringBuilder searchRuleString = new StringBuilder();
        searchRuleString.append("搜尋條件：");

        if (JobPresenter.getInstance().getSearchData() != null) {
            if (StringUtils.isNotBlank(JobPresenter.getInstance().getSearchData().getJobType())) {
                // Any job type other than FULL_TIME_JOB shows the part-time label.
                searchRuleString.append(JobPresenter.getInstance().getSearchData().getJobType()
                        .equals(SearchData.FULL_TIME_JOB) ? "全職" : "打工");
            }

            if (StringUtils.isNotBlank(JobPresenter.getInstance().getSearchData().getSearchKeyword())) {
                searchRuleString.append("/");
                searchRuleString.append(JobPresenter.getInstance().getSearchData().getSearchKeyword());
            }

            if (StringUtils.isNotBlank(JobPresenter.getInstance().getSearchData().getJobAttr())) {
                searchRuleString.append("/");
                searchRuleString.append(JobPresenter.getInstance().getSearchData().getJobAttr());
            }

            if (StringUtils.isNotBlank(JobPresenter.getInstance().getSearchData().getType())) {
                searchRuleString.append("/");
                searchRuleString.append(JobPresenter.getInstance().getSearchData().getType());
            }

            if (StringUtils.isNotBlank(JobPresenter.getInstance().getSearchData().getLocation())) {
                searchRuleString.append("/");
                searchRuleString.append(JobPresenter.getInstance().getSearchData().getLocation());
            }

            if (JobPresenter.getInstance().getSearchData().getHotKeys() != null &&
                    !JobPresenter.getInstance().getSearchData().getHotKeys().isEmpty()) {

                // getHotKeys must be a HashSet at runtime or this cast throws. The keys appear in
                // HashSet iteration order, not in the order they were picked.
                for (String hotKey : (HashSet<String>) JobPresenter.getInstance().getSearchData().getHotKeys()) {
                    searchRuleString.append("/");
                    searchRuleString.append(hotKey);
                }
            }
        }

        searchRules.setText(searchRuleString.toString());
    }

    private void initData() {
        super.showLoadingBar();

        // onClickFavoriteButton writes to the same preference file and FAVORITE_JOB key, so the
        // two must stay in step. A blank stored value leaves the map unchanged.
        SharedPreferences sharedPreferences = getSharedPreferences("com.pribeza.mobile.app", ContextWrapper.MODE_PRIVATE);
        String favoriteJobListString = sharedPreferences.getString(CacheServices.CACHE_KEY.FAVORITE_JOB.toString(), "");
        if (StringUtils.isNotBlank(favoriteJobListString)) {
            this.favoriteJobList = new Gson().fromJson(favoriteJobListString,
                    new TypeToken<HashMap<String, JobModel>>() {
                    }.getType());
        }

        // Covers both a missing entry and stored JSON that Gson parses to null, so the adapter
        // always gets a non-null map.
        if (this.favoriteJobList == null) {
            this.favoriteJobList = new HashMap<>();
        }

        // Adapter changes inside the callback are posted with runOnUiThread, while hideLoadingBar
        // and showAlert are called directly from it.
        JobPresenter.getInstance().searchJob(new JobPresenterCallback() {
            @Override
            public void onSuccess(JobInfo jobInfo) {
                hideLoadingBar();

                jobModelList = new ArrayList<>();

                // Each row is read by position and needs at least 14 columns, or get throws.
                // Column 6 becomes true only when it equals PART_TIME_JOB.
                for (int i = 0; i < jobInfo.getValues().size(); i++) {
                    ArrayList<String> dataList = jobInfo.getValues().get(i);

                    jobModelList.add(new JobModel(
                            dataList.get(0),
                            dataList.get(1),
                            dataList.get(2),
                            dataList.get(3),
                            dataList.get(4),
                            dataList.get(5),
                            SearchData.PART_TIME_JOB.equals(dataList.get(6)),
                            dataList.get(7),
                            dataList.get(8),
                            dataList.get(9),
                            dataList.get(10),
                            dataList.get(11),
                            dataList.get(12),
                            dataList.get(13)
                    ));
                }

                // An empty result shows the GET_DATA_ERROR alert and returns before the adapter is
                // created or updated.
                if (jobModelList.isEmpty() || jobModelList.size() <= 0) {
                    showAlert(ERROR_INFO.GET_DATA_ERROR.getErrorInfo());
                    return;
                }

                // The first result creates the adapter and attaches it. Later results reuse it by
                // replacing its list and notifying the ListView.
                if (jobListViewAdapter == null) {
                    jobListViewAdapter = new JobListViewAdapter(jobModelList, favoriteJobList, JobListActivity.this);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jobListView.setAdapter(jobListViewAdapter);
                        }
                    });
                }
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jobListViewAdapter.setJobModelList(jobModelList);
                            jobListViewAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            // The plain-string success variant is not used by this search.
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(String errorMessage) {
                showAlert(errorMessage);
            }
        });
    }

    @Override
    public void onItemClick(final int position) {
        // The position comes from the adapter, which displays this same list.
        JobModel jobModel = jobModelList.get(position);

        // Only index, title, location and pay are carried over, and the last field is passed
        // empty.
        JobContentModel jobContentModel = new JobContentModel(
                jobModel.getIndex(),
                jobModel.getTitle(),
                jobModel.getLocation(),
                jobModel.getPay(),
                ""
        );

        Intent intent = new Intent(this, JobContentActivity.class);
        // The detail screen receives the model as JSON under the key JSON_STRING.
        intent.putExtra("JSON_STRING", StringUtils.toJsonFormat(jobContentModel));
        gotoActivity(intent);
    }

    @Override
    public void onClickFavoriteButton(final boolean isFavorite, final int position) {
        LogUtils.debug("onClickFavoriteButton");
        JobModel jobModel = jobModelList.get(position);
        LogUtils.debug(jobModel.toString());

        if (this.favoriteJobList == null) {
            this.favoriteJobList = new HashMap<>();
        }

        // The adapter has already applied this same put or remove to the map it holds. Repeating
        // it keyed by index leaves the map as it is when both hold the same instance.
        if (isFavorite) {
            this.favoriteJobList.put(jobModel.getIndex(), jobModel);
        }
        else {
            this.favoriteJobList.remove(jobModel.getIndex());
        }

        LogUtils.debug(this.favoriteJobList.toString());

        // The whole map is serialized again and written synchronously with commit on every toggle.
        SharedPreferences sharedPreferences = getSharedPreferences("com.pribeza.mobile.app", ContextWrapper.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String fJobList = new Gson().toJson(this.favoriteJobList);

        editor.putString(CacheServices.CACHE_KEY.FAVORITE_JOB.toString(), fJobList);
        editor.commit();
    }
}
