/*
 * Puts the news content view into the content area of a SlideUpSheetHolder and exposes its image
 * view, so NewsActivity can load into it. The sheet registers itself as its own touch listener, so
 * any touch on it hides it.
 */
package com.pribeza.mobile.app.activities.news.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.view.SlideUpSheetHolder;

public class NewsSlideUpSheet extends SlideUpSheetHolder {

    private ImageView newsImageView;

    public NewsSlideUpSheet(View slideUpSheet, View slideUpSheetContentView) {
        super(slideUpSheet);

        slideUpSheet.setOnTouchListener(this);

        // Layout
        getSlideUpSheetContentLayout().addView(slideUpSheetContentView);

        // Init View
        this.newsImageView = slideUpSheetContentView.findViewById(R.id.newsImageView);
    }

    public ImageView getNewsImageView() {
        return newsImageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so it is not passed on to other views.
        super.hide();
        return true;
    }
}
