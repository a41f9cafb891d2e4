/*
 * Lets a presenter report that loading finished, with no data attached, or that it failed with an
 * error message.
 */
package com.pribeza.mobile.app.presenter;

//======================================================================================================================
// Presenter Callback Interface
//======================================================================================================================
public interface PresenterCallback {
    public void success ( );
    public void fail ( String errorInfo );
}
