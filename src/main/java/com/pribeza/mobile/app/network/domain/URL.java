package com.pribeza.mobile.app.network.domain;

/**
 * The portal's pages that the app opens; callers read the address through getValue().
 */
public enum URL {

    HOME("https://www.jobportal.example/index.php");

    private String value;

    private URL(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
