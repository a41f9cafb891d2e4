/*
 * Base type whose single method receives a network Response.
 */
package com.pribeza.mobile.app.network;

import com.pribeza.mobile.app.network.domain.Response;

public abstract class NetworkResponseCallback {

    public abstract void onResponse(Response response);
}
