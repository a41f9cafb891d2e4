/*
 * Lets a news detail request report either a failure message or success for the list position it
 * handled.
 */
package com.pribeza.mobile.app.presenter;

//======================================================================================================================
// News Presenter Callback Interface
//======================================================================================================================
public interface NewsPresenterCallback {
    public void fail ( String errorInfo );
    public void success ( int position );
}
