/*
 * Lists app screens as constants, each carrying a fixed string returned by getValue.
 */
package com.pribeza.mobile.app.activities;

public enum ACTIVITY {

    HOME("HOME"),
    NEWS("NEWS"),
    /**
     * Its value differs from the constant name.
     */
    NEWS_CONTENT("NEW_CONTENT"),
    JOB("JOB"),
    JOB_LIST("JOB_LIST"),
    JOB_CONTENT("JOB_CONTENT"),
    EMPLOYEE("EMPLOYEE"),
    STORE("STORE"),
    NOTICE("NOTICE");

    private String value;

    private ACTIVITY(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
