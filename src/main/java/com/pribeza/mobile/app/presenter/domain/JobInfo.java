/*
 * Carries the range, majorDimension and values fields inherited from GoogleSheetInfo. It only adds
 * a toString that prints those three fields under the JobInfo name.
 */
package com.pribeza.mobile.app.presenter.domain;

//======================================================================================================================
// Job Info
//======================================================================================================================
public class JobInfo extends GoogleSheetInfo {
    @Override public String toString ( ) {
        return "JobInfo{" +
                "range='" + range + '\'' +
                ", majorDimension='" + majorDimension + '\'' +
                ", values=" + values +
                '}';
    }
}
