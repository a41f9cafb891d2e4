/*
 * Declares how a job request reports back: a failure with an error message, or success carrying
 * either a raw response string or a parsed JobInfo.
 */
package com.pribeza.mobile.app.presenter;

import com.pribeza.mobile.app.presenter.domain.JobInfo;

//======================================================================================================================
// 工作 Presenter Callback 介面
//======================================================================================================================
public interface JobPresenterCallback {
    public void onFail ( String errorInfo );
    public void onSuccess ( String response );
    public void onSuccess ( JobInfo jobInfo );
}
