/*
 * Fixed user-facing error messages, each on two lines split by a newline; presenters pass
 * getErrorInfo() to their fail callbacks, which then receive the text rather than the constant.
 */
package com.pribeza.mobile.app.presenter.domain;

//======================================================================================================================
// Error Alert Info
//======================================================================================================================
public enum ERROR_INFO {
    GET_DATA_ERROR("取得資料失敗\n請稍後再試"),
    DATA_ERROR("資料發生錯誤\n請稍後再試"),
    DATA_FORMAT_ERROR("資料格式發生錯誤\n請稍後再試"),
    SEARCH_JOB_NOT_FOUND("找不到符合的工作\n請放寬條件搜尋"),
    UNKNOW("未知錯誤\n請稍後再試"),
    ;

    private String errorInfo;

    ERROR_INFO ( String errorInfo ) {
        this.errorInfo = errorInfo;
    }

    public String getErrorInfo ( ) {
        return errorInfo;
    }
}
