/*
 * Base for a sheet that wraps a root view which starts hidden. show and hide switch that root
 * between VISIBLE and GONE, and getters expose the shadow and content views. onTouch is left for
 * subclasses to implement.
 */
package com.pribeza.mobile.app.view;

import android.view.View;
import android.widget.LinearLayout;

import com.pribeza.mobile.app.R;

public abstract class SlideUpSheetHolder implements View.OnTouchListener {
    private View view;

    private View shadowView;

    private LinearLayout slideUpSheetContentLayout;

    public SlideUpSheetHolder(View view) {
        this.view = view;
        shadowView = view.findViewById(R.id.shadowView);
        slideUpSheetContentLayout = view.findViewById(R.id.slideUpSheetContentLayout);
        // Hidden when built, so the sheet only appears after show().
        this.view.setVisibility(View.GONE);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE also frees the sheet's layout space.
        view.setVisibility(View.GONE);
    }

    public View getShadowView() {
        return shadowView;
    }

    public LinearLayout getSlideUpSheetContentLayout() {
        return slideUpSheetContentLayout;
    }
}
