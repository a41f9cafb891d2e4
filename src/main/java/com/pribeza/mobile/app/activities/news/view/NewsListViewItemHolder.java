/*
 * Holds the five child views of one news list row. They are looked up once by id when the holder
 * is built, so the adapter can fill each recycled row without searching it again. The getters
 * return these cached views.
 */
package com.pribeza.mobile.app.activities.news.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.mobile.app.R;

public class NewsListViewItemHolder {

    private RelativeLayout newsLayout;
    private ImageView newsImage;
    private TextView newsDataTime;
    private TextView newsTitle;
    private TextView newsSubTitle;

    /**
     * itemView must be inflated from a layout holding these ids; findViewById returns null for any
     * id it cannot find.
     */
    public NewsListViewItemHolder(View itemView) {
        this.newsLayout = itemView.findViewById(R.id.newsLayout);
        this.newsTitle = itemView.findViewById(R.id.newsTitle);
        this.newsSubTitle = itemView.findViewById(R.id.newsSubTitle);
        this.newsDataTime = itemView.findViewById(R.id.newsDataTime);
        this.newsImage = itemView.findViewById(R.id.newsImage);
    }

    public RelativeLayout getNewsLayout() {
        return newsLayout;
    }

    public TextView getNewsTitle() {
        return newsTitle;
    }

    public TextView getNewsSubTitle() {
        return newsSubTitle;
    }

    public ImageView getNewsImage() {
        return newsImage;
    }

    public TextView getNewsDataTime() {
        return newsDataTime;
    }


}
