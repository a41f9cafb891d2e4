package com.pribeza.mobile.app.network;

/**
 * Callbacks keyed by an int position; isFinish marks the final status.
 */
public interface NetworkRequestStatusListener {

    public void onProgressUpdate(int position);

    public void onStatusChange(int position, boolean isFinish);
}
