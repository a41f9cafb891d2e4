package com.pribeza.mobile.app.presenter.domain;

import java.util.ArrayList;
import java.util.List;

//======================================================================================================================
// Google Sheet 資料 (the Sheets values API's answer: range, majorDimension, values)
//======================================================================================================================
public class GoogleSheetInfo {
    protected String range;
    protected String majorDimension;
    /**
     * One list a row; row 0 is the sheet's header row.
     */
    protected List<ArrayList<String>> values;

    public List<ArrayList<String>> getValues ( ) {
        return values;
    }

    public void setValues ( List<ArrayList<String>> values ) {
        this.values = values;
    }
}
