package com.pribeza.mobile.app.network;

import com.pribeza.mobile.app.network.domain.Response;
import com.pribeza.mobile.app.utils.LogUtils;
import com.pribeza.mobile.app.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Process-wide HTTP client. init(url) sets the target of the next get or post; the result reaches
 * the callback as a Response, a failure included, never as a throw.
 */
public class NetworkTool {
    /**
     * When this Java system property is set (e.g. "http://127.0.0.1:8080"), it replaces the scheme
     * and host of every URL opened; unset, the callers' URLs stand.
     */
    public static final String SERVER_PROPERTY = "pribeza.server";

    private static NetworkTool networkTool = new NetworkTool();

    private String url;

    private NetworkTool() {
        // do nothing.
    }

    public static NetworkTool getInstance() {
        return networkTool;
    }

    public void init(String url) {
        this.url = url;
    }

    public void get(boolean isAsync, String params, NetworkResponseCallback callback) {
        get(isAsync, params, callback, null);
    }

    public void get(boolean isAsync, String params, NetworkResponseCallback callback,
                    NetworkRequestStatusListener listener) {
        request(isAsync, "GET", params, null, callback, listener);
    }

    public void post(boolean isAsync, String params, String body, NetworkResponseCallback callback) {
        request(isAsync, "POST", params, body, callback, null);
    }

    /**
     * params, when not blank, is a query string added to the URL. isAsync runs the request and the
     * callback on a new thread instead of the caller's.
     */
    private void request(boolean isAsync, final String method, String params, final String body,
                         final NetworkResponseCallback callback, final NetworkRequestStatusListener listener) {
        final String target = StringUtils.isBlank(params) ? url : url + (url.contains("?") ? "&" : "?") + params;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                callback.onResponse(open(method, target, body, listener));
            }
        };

        if (isAsync) {
            new Thread(task).start();
        } else {
            task.run();
        }
    }

    private Response open(String method, String target, String body, NetworkRequestStatusListener listener) {
        try {
            URL address = new URL(target);
            String server = System.getProperty(SERVER_PROPERTY);
            if (StringUtils.isNotBlank(server)) {
                address = new URL(server + address.getFile());
            }

            HttpURLConnection connection = (HttpURLConnection) address.openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(body.getBytes(StandardCharsets.UTF_8));
                outputStream.close();
            }

            int status = connection.getResponseCode();
            boolean isSuccess = status >= 200 && status < 300;
            if (listener != null) {
                listener.onStatusChange(status, isSuccess);
            }

            InputStream stream = isSuccess ? connection.getInputStream() : connection.getErrorStream();
            return new Response(isSuccess, stream != null ? stream : new ByteArrayInputStream(new byte[0]));
        } catch (IOException e) {
            LogUtils.error(String.format("[NetworkTool][open] %s %s : %s", method, target, e));
            return new Response(false, new ByteArrayInputStream(new byte[0]));
        }
    }
}
