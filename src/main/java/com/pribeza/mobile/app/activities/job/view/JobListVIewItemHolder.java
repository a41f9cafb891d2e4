/*
 * Caches the views of one job list row, looked up once when the row is first inflated.
 * JobListViewAdapter stores the holder as the row view's tag and reuses it whenever that view is
 * recycled.
 */
package com.pribeza.mobile.app.activities.job.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pribeza.mobile.app.R;

public class JobListVIewItemHolder {
    private TextView remark;
    private TextView jobTitle;
    private TextView jobInfo;
    private TextView jobPay;
    /**
     * The adapter keeps this button's favorite state in its tag as "0" or "1".
     */
    private ImageButton favoriteButton;
    /**
     * Filled by the adapter with an update stamp.
     */
    private TextView dataTime;

    public JobListVIewItemHolder(final View view) {
        remark = view.findViewById(R.id.remark);
        jobTitle = view.findViewById(R.id.jobTitle);
        jobInfo = view.findViewById(R.id.jobInfo);
        jobPay = view.findViewById(R.id.jobPay);
        favoriteButton = view.findViewById(R.id.favoriteButton);
        dataTime = view.findViewById(R.id.dataTime);
    }

    public TextView getRemark() {
        return remark;
    }

    public TextView getJobTitle() {
        return jobTitle;
    }

    public TextView getJobInfo() {
        return jobInfo;
    }

    public TextView getJobPay() {
        return jobPay;
    }

    public ImageButton getFavoriteButton() {
        return favoriteButton;
    }

    public TextView getDataTime() {
        return dataTime;
    }
}
