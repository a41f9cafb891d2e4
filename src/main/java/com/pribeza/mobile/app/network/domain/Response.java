package com.pribeza.mobile.app.network.domain;

import java.io.InputStream;

/**
 * The outcome of one request: whether it succeeded, and the body to read. A failed request carries
 * the error body, or an empty stream when nothing came back.
 */
public class Response {
    private boolean success;
    private InputStream response;

    public Response(boolean success, InputStream response) {
        this.success = success;
        this.response = response;
    }

    public boolean isSuccess() {
        return success;
    }

    public InputStream getResponse() {
        return response;
    }
}
