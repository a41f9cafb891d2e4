/*
 * Supplies job rows to a ListView from a list of JobModel and a favorites map keyed by job index,
 * both handed in by the owner. getView reuses recycled views together with the holder in their
 * tag, fills in the row, and sets the favorite icon from the map. Row taps and favorite taps go to
 * the JobItemClickListener. A favorite tap flips the button's "0"/"1" tag, updates the map here,
 * then reports the new state along with the row position.
 */
package com.pribeza.mobile.app.activities.job.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.job.model.JobModel;
import com.pribeza.mobile.app.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class JobListViewAdapter extends BaseAdapter {
    private List<JobModel> jobModelList;
    private HashMap<String, JobModel> favoriteJobList;

    private JobItemClickListener jobItemClickListener;

    public JobListViewAdapter(final List<JobModel> jobModelList,
                              final HashMap<String, JobModel> favoriteJobList,
                              final JobItemClickListener jobItemClickListener) {
        this.jobModelList = jobModelList;
        this.favoriteJobList = favoriteJobList;
        this.jobItemClickListener = jobItemClickListener;
    }

    @Override
    public int getCount() {
        return jobModelList.size();
    }

    @Override
    public Object getItem(final int position) {
        // This returns the position itself, not the JobModel, so callers that need the model index
        // the list.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_job, parent, false);
        }
        // The listener is replaced on every bind, so a recycled view reports the position it now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                jobItemClickListener.onItemClick(position);
            }
        });

        // A recycled view already carries its holder, and only a newly inflated view gets one
        // created.
        JobListVIewItemHolder jobListVIewItemHolder = (JobListVIewItemHolder) view.getTag();
        if (view.getTag() == null) {
            jobListVIewItemHolder = new JobListVIewItemHolder(view);
            view.setTag(jobListVIewItemHolder);
        }

        final JobModel jobModel = jobModelList.get(position);

        // INVISIBLE rather than GONE keeps the remark's space in the layout when the special text
        // is blank.
        jobListVIewItemHolder.getRemark().setVisibility(StringUtils.isBlank(jobModel.getSpecial())
                ? View.INVISIBLE : View.VISIBLE);
        jobListVIewItemHolder.getRemark().setText(StringUtils.isBlank(jobModel.getSpecial())
                ? "" : jobModel.getSpecial());

        jobListVIewItemHolder.getJobTitle().setText(jobModel.getTitle());
        jobListVIewItemHolder.getJobInfo().setText(jobModel.getCompanyName());
        jobListVIewItemHolder.getJobPay().setText(jobModel.getPay());
        // The stamp is today's date at bind time, formatted yyyy-MM-dd, and is not taken from the
        // job.
        jobListVIewItemHolder.getDataTime().setText(String.format("更新 : %s",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        // A row counts as favorite only when its index is a key in the map.
        if (favoriteJobList.isEmpty() || favoriteJobList.get(jobModel.getIndex()) == null) {
            jobListVIewItemHolder.getFavoriteButton().setTag("0");
            jobListVIewItemHolder.getFavoriteButton().setImageResource(R.mipmap.unselect_favorite);
        }
        else {
            jobListVIewItemHolder.getFavoriteButton().setTag("1");
            jobListVIewItemHolder.getFavoriteButton().setImageResource(R.mipmap.select_favorite);
        }

        jobListVIewItemHolder.getFavoriteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                boolean isFavorite = false;

                // A tag of "0" becomes "1" and marks the job as favorite, and "1" becomes "0" and
                // unmarks it. A null tag leaves isFavorite false, so the icon shows unselected and
                // the job is removed.
                if (view.getTag() != null) {
                    String tag = (String) view.getTag();
                    String newTag = tag.equals("0") ? "1" : "0";
                    view.setTag(newTag);

                    isFavorite = tag.equals("0");
                }

                ((ImageButton) view).setImageResource(isFavorite ? R.mipmap.select_favorite : R.mipmap.unselect_favorite);

                // The map is updated before the callback, so the listener already sees the new
                // state.
                if (isFavorite) {
                    favoriteJobList.put(jobModel.getIndex(), jobModel);
                }
                else {
                    favoriteJobList.remove(jobModel.getIndex());
                }

                jobItemClickListener.onClickFavoriteButton(isFavorite, position);
            }
        });

        return view;
    }

    /**
     * This does not notify the ListView, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setJobModelList(final List<JobModel> jobModelList) {
        this.jobModelList = jobModelList;
    }
}
