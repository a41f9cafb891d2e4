/*
 * Collects translate animations so they can be started or cancelled together, and builds the list
 * on the first addAnim call.
 */
package com.pribeza.mobile.app.view;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.pribeza.mobile.app.R;

import java.util.ArrayList;
import java.util.List;

public class Loading {
    private LinearLayout loadingBar;
    /**
     * Null until addAnim first runs, so addAnim must come before startAnim or stopAnim.
     */
    private List<TranslateAnimation> translateAnimationList;

    public Loading(View view) {
        loadingBar = view.findViewById(R.id.loadingBar);
    }

    public void addAnim(TranslateAnimation translateAnim) {
        if (translateAnimationList == null) {
            translateAnimationList = new ArrayList<>();
        }
        translateAnimationList.add(translateAnim);
    }

    public void startAnim(){
        // Starts the animations in the order they were added.
        for(TranslateAnimation tAnim:translateAnimationList){
            tAnim.start();
        }
    }

    public void stopAnim(){
        for(TranslateAnimation tAnim:translateAnimationList){
            tAnim.cancel();
        }
    }
}
