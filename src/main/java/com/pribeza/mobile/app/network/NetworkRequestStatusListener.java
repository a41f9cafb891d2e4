package com.pribeza.mobile.app.network;

/**
 * Reports a request's progress, and its HTTP status with whether that status is a success.
 */
public interface NetworkRequestStatusListener {

    public void onProgressUpdate(int progress);

    public void onStatusChange(int status, boolean isSuccess);
}
