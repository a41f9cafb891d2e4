/*
 * Callbacks from the job list adapter for a row tap and a favorite toggle, each given the row
 * position.
 */
package com.pribeza.mobile.app.activities.job.view;

public interface JobItemClickListener {
    void onItemClick(int position);

    void onClickFavoriteButton(boolean isFavorite, int position);
}
