/*
 * Screen where the user builds a job search. Two buttons pick full or part time, three
 * single-column pickers pick attribute, type and location, a horizontal row toggles hot keys, and
 * a text box takes a keyword. Every choice is written straight into the SearchData held by the
 * JobPresenter singleton, which onCreate resets for this screen and clearSearchData resets again.
 * Each resume rebuilds the hot-key row and asks the presenter for the location list. The search
 * button stores the trimmed keyword and then opens JobListActivity.
 */
package com.pribeza.mobile.app.activities.job;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.MyOptionsPickerView;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.ACTIVITY;
import com.pribeza.mobile.app.activities.MainActivity;
import com.pribeza.mobile.app.activities.job.view.HotKeyButtonOnClickListener;
import com.pribeza.mobile.app.activities.job.view.HotKeyGridItemAdapter;
import com.pribeza.mobile.app.presenter.JobPresenter;
import com.pribeza.mobile.app.presenter.PresenterCallback;
import com.pribeza.mobile.app.presenter.domain.SearchData;
import com.pribeza.mobile.app.services.CacheServices;
import com.pribeza.mobile.app.utils.LogUtils;
import com.pribeza.mobile.app.utils.StringUtils;

import java.util.ArrayList;

public class JobActivity extends MainActivity implements HotKeyButtonOnClickListener {
    private Button findFullTimeJobButton, findPartTimeJobButton;
    private EditText searchInputBox;
    private RecyclerView hotKeyRecyclerView;

    private HotKeyGridItemAdapter hotKeyGridItemAdapter;

    /**
     * Each picker is created on its first tap and then reused, so its item list is the one read at
     * that moment.
     */
    private MyOptionsPickerView jobAttributePickerView, jobTypePickerView, jobLocationPickerView;
    private TextView jobTypeTextView, jobAttributeTextView, jobLocationTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);
        initView(ACTIVITY.JOB);
        // Runs after initView, so the search data is reset for this screen before any selection
        // handler can write into it.
        JobPresenter.getInstance().initSearchData(ACTIVITY.JOB);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("[JobActivity][onResume]");
        // initData runs on every resume, so the hot-key adapter is rebuilt and the location list
        // is requested again each time the screen comes back. The search data is made once, in
        // onCreate, so the choices that the labels show stay in it.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("[JobActivity][onResume]");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug("[JobActivity][onResume]");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("[JobActivity][onResume]");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug("[JobActivity][onResume]");
        // init has an empty body in this class, so a restart adds nothing beyond the initData that
        // onResume runs next.
        init();
    }

    @Override
    protected void initView(ACTIVITY activity) {
        super.initView(activity);
        findFullTimeJobButton = findViewById(R.id.findFullTimeJobButton);
        findPartTimeJobButton = findViewById(R.id.findPartTimeJobButton);
        searchInputBox = findViewById(R.id.searchInputBox);
        jobAttributeTextView = findViewById(R.id.jobAttributeTextView);
        jobTypeTextView = findViewById(R.id.jobTypeTextView);
        jobLocationTextView = findViewById(R.id.jobLocationTextView);
        hotKeyRecyclerView = findViewById(R.id.hotKeyRecyclerView);
    }

    @Override
    public void onSelect(View view, boolean hasSelect) {
        LogUtils.debug("[onSelect]"+String.valueOf(hasSelect));
        view.setBackground(getResources().getDrawable(hasSelect ? R.drawable.job_hot_key_select : R.drawable.job_hot_key_unselect));
        if (hasSelect) {    //已點選，加入HOT KEY
            JobPresenter.getInstance().getSearchData().getHotKeys().add((String)view.getTag());
        } else {    //未點選，從HOT KEY去除
            Button button = (Button) view;
            JobPresenter.getInstance().getSearchData().getHotKeys().remove(button.getText().toString());
        }
    }

    @Override
    protected void init() {
    }

    private void initData() {
        hotKeyRecyclerView.setHasFixedSize(true);   //固定大小

        // A horizontal layout lays the hot keys out as a single scrolling row.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        hotKeyRecyclerView.setLayoutManager(layoutManager);

        // Built over the static SearchData.HOT_KEYS list with this activity as the selection
        // listener; clearSearchData later calls notifyDataSetChanged on this same instance.
        hotKeyGridItemAdapter = new HotKeyGridItemAdapter(SearchData.HOT_KEYS, this);
        hotKeyRecyclerView.setAdapter(hotKeyGridItemAdapter);

        // The loading bar stays up until the location request reports back: success hides it, and
        // fail hands the message to showAlert.
        super.showLoadingBar();
        JobPresenter.getInstance().getLocationList(
                new PresenterCallback() {
                    @Override
                    public void success() {
                        hideLoadingBar();
                    }

                    @Override
                    public void fail(String s) {
                        showAlert(s);
                    }
                }
        );
    }

    /**
     * Handles taps on either job-type button and is reused by clearSearchData. The tapped view's
     * tag is compared with FULL_TIME_JOB and with PART_TIME_JOB. The matching button gets the
     * selected drawable and white text, and the other gets the unselected drawable and black text.
     * For example, a tag equal to PART_TIME_JOB leaves full time black and part time white. The
     * tag is stored as the job type even when it matches neither constant.
     */
    public void selectType(View view) {
        findFullTimeJobButton.setBackground(StringUtils.equals(SearchData.FULL_TIME_JOB, (String)view.getTag()) ? this.getDrawable(R.drawable.job_type_button_select) : this.getDrawable(R.drawable.job_type_button_unselect));
        findFullTimeJobButton.setTextColor(StringUtils.equals(SearchData.FULL_TIME_JOB, (String)view.getTag()) ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));
        findPartTimeJobButton.setBackground(StringUtils.equals(SearchData.PART_TIME_JOB, (String)view.getTag()) ? this.getDrawable(R.drawable.job_type_button_select) : this.getDrawable(R.drawable.job_type_button_unselect));
        findPartTimeJobButton.setTextColor(StringUtils.equals(SearchData.PART_TIME_JOB, (String)view.getTag()) ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));
        JobPresenter.getInstance().getSearchData().setJobType((String)view.getTag());
    }

    /**
     * Builds the attribute picker from SearchData.JOB_ATTRIBUTES on first use. The label always
     * shows the picked item, but index 0 is not written to search data. Picking index 2 calls
     * setJobAttr with the third item; picking index 0 only changes the label.
     */
    public void selectJobAttr(View view) {
        if (jobAttributePickerView == null) {
            jobAttributePickerView = new MyOptionsPickerView(this);
            final ArrayList<String> items = new ArrayList<>();
            for (String job : SearchData.JOB_ATTRIBUTES) {
                items.add(job);
            }
            settingPickerView(jobAttributePickerView,items);

            jobAttributePickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    String name = items.get(options1);

                    jobAttributeTextView.setText(name);
                    if(options1 != 0) JobPresenter.getInstance().getSearchData().setJobAttr(name);
                }
            });
        }
        jobAttributePickerView.show();
    }

    /**
     * Location items are copied from CacheServices.getJobLocationList at the first tap and kept
     * for later taps; picking index 0 again only updates the label.
     */
    public void selectLocation(View view) {
        if (jobLocationPickerView == null) {
            jobLocationPickerView = new MyOptionsPickerView(this);
            final ArrayList<String> items = new ArrayList<>();
            for (String location : CacheServices.getInstance().getJobLocationList()) {
                items.add(location);
            }
            settingPickerView(jobLocationPickerView,items);

            jobLocationPickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    String name = items.get(options1);

                    jobLocationTextView.setText(name);
                    if(options1 != 0) JobPresenter.getInstance().getSearchData().setLocation(name);
                }
            });
        }
        jobLocationPickerView.show();
    }

    /**
     * Same pattern over SearchData.JOB_TYPES, writing picks other than index 0 through setType.
     */
    public void selectJobType(View view) {
        if (jobTypePickerView == null) {
            jobTypePickerView = new MyOptionsPickerView(this);
            final ArrayList<String> items = new ArrayList<>();
            for (String type : SearchData.JOB_TYPES) {
                items.add(type);
            }
            settingPickerView(jobTypePickerView,items);

            jobTypePickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    String name = items.get(options1);

                    jobTypeTextView.setText(name);
                    if(options1 != 0) JobPresenter.getInstance().getSearchData().setType(name);
                }
            });
        }
        jobTypePickerView.show();
    }

    /**
     * Sets up a single column with an empty title and no wrap-around scrolling, with the first
     * item preselected.
     */
    private void settingPickerView(MyOptionsPickerView pvOptions, ArrayList<String> items) {
        pvOptions.setPicker(items);//一级选择器
        pvOptions.setTitle("");
        pvOptions.setCyclic(false);

        //设置默认选中项目
        pvOptions.setSelectOptions(0);
    }

    /**
     * Resets the presenter's search data, then brings the screen back in line with it. selectType
     * on the full-time button marks full time and writes that button's tag as the job type. The
     * three labels return to the default text, and the hot-key adapter is told its data changed so
     * its rows rebind.
     */
    public void clearSearchData(View view) {
        JobPresenter.getInstance().initSearchData(ACTIVITY.JOB);

        selectType(findFullTimeJobButton);
        jobAttributeTextView.setText("不拘");
        jobTypeTextView.setText("不拘");
        jobLocationTextView.setText("不拘");
        hotKeyGridItemAdapter.notifyDataSetChanged();
    }

    /**
     * The keyword is trimmed before it is stored; every other criterion is already in SearchData
     * from the handlers above.
     */
    public void search(View view) {
        JobPresenter.getInstance().getSearchData().setSearchKeyword(searchInputBox.getText().toString().trim());
        gotoActivity(JobListActivity.class);
    }
}
