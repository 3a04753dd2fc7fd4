package com.ralmetra.http;

import android.os.Handler;

import java.util.Map;

/**
 * HTTP requests of the SDK: synchronous, or on a thread with the answer to a Handler or a callback.
 */
public interface IHttpUtil {
    RspMsg request(String url, String param);

    void requestAsync(int requestType, String url, Map<String, Object> params, Handler handler);

    void requestAsync(int requestType, String url, Map<String, Object> params, HttpCallback callback);

    RspMsg requestHttp(String url, String param);
}
