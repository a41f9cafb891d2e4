/*
 * Sets the employee layout and applies the shared header and footer setup with EMPLOYEE, which
 * hides the header and highlights the employee tab.
 */
package com.pribeza.mobile.app.activities.employee;

import android.os.Bundle;
import android.webkit.WebView;

import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.ACTIVITY;
import com.pribeza.mobile.app.activities.MainActivity;

public class EmployeeActivity extends MainActivity {
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee);
        initView(ACTIVITY.EMPLOYEE);

    }

    @Override
    protected void initView(ACTIVITY activityName) {
        super.initView(activityName);
    }

    @Override
    protected void init() {

    }
}
