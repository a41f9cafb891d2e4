/*
 * Base activity whose subclasses supply init and initView, the latter taking the ACTIVITY to
 * build.
 */
package com.pribeza.mobile.app.activities;

import android.app.Activity;

public abstract class AbstractActivity extends Activity {


    /**
     * 初始化資料
     */
    protected abstract void init();

    /**
     * 進行UI
     */
    protected abstract void initView(ACTIVITY activity);

}
