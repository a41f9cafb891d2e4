/*
 * Carries the range, majorDimension and values fields inherited from GoogleSheetInfo. It only adds
 * a toString that prints those three fields under the HomeInfo name.
 */
package com.pribeza.mobile.app.presenter.domain;

//======================================================================================================================
// 首頁資訊
//======================================================================================================================
public class HomeInfo extends GoogleSheetInfo {
    @Override public String toString ( ) {
        return "HomeInfo{" +
                "range='" + range + '\'' +
                ", majorDimension='" + majorDimension + '\'' +
                ", values=" + values +
                '}';
    }
}
