/*
 * Performs synchronous POSTs to HOST plus the given path, using the configured timeout. Results
 * come back as a raw string or as a parsed JSONObject. Any HTTP status other than 200 becomes an
 * XHttpException. postJSON with parameters puts the text from XHttpConfig.GET_FAIL_INFO in its
 * message, while the other three methods use the numeric status.
 */
package com.jalnonix.http;

import com.jalnonix.exception.XHttpException;
import com.jalnonix.http.req.XRequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class XHttpRequest {
    private static XHttpRequest instance;
    /**
     * Read from XHttpConfig.TIMEOUT only when the shared instance is built, so later changes to
     * that field have no effect here.
     */
    private int timeOut;

    public XHttpRequest() {
        timeOut = XHttpConfig.TIMEOUT;
    }

    public static XHttpRequest getInstance() {
        if (instance == null) {
            instance = new XHttpRequest();
        }
        return instance;
    }

    public String post(String url) throws XHttpException {
        // A new client per call means no response code or connection state carries over between
        // requests.
        XSyncHttpClient client = new XSyncHttpClient();
        client.setTimeout(timeOut);
        String resultString = client.post(XHttpConfig.HOST + url);
        // Read from the same client after post returns, so it describes this request only.
        int code = client.getResponseCode();
        if (code != 200) {
            throw new XHttpException(String.valueOf(code));
        }
        return resultString;
    }

    public String post(String url, XRequestParams params) throws XHttpException {
        XSyncHttpClient client = new XSyncHttpClient();
        client.setTimeout(timeOut);
        String resultString = client.post(XHttpConfig.HOST + url, params);
        int code = client.getResponseCode();
        if (code != 200) {
            throw new XHttpException(String.valueOf(code));
        }
        return resultString;
    }

    public JSONObject postJSON(String url) throws JSONException, XHttpException {
        XSyncHttpClient client = new XSyncHttpClient();
        client.setTimeout(timeOut);
        String resultString = client.post(XHttpConfig.HOST + url);
        int code = client.getResponseCode();
        if (code != 200) {
            throw new XHttpException(String.valueOf(code));
        }
        // A 200 response whose body is not valid JSON throws JSONException here.
        JSONObject jsonObject = new JSONObject(resultString);
        return jsonObject;
    }

    public JSONObject postJSON(String url, XRequestParams params) throws JSONException, XHttpException {
        XSyncHttpClient client = new XSyncHttpClient();
        client.setTimeout(timeOut);
        String resultString = client.post(XHttpConfig.HOST + url, params);
        int code = client.getResponseCode();
        if (code != 200) {
            // Unlike the other methods, the message is readable text, not the bare status number.
            throw new XHttpException(XHttpConfig.GET_FAIL_INFO(code));
        }
        JSONObject jsonObject = new JSONObject(resultString);
        return jsonObject;
    }

}
