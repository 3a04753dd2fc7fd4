package com.ralmetra.messenger.standard;

import android.os.Handler;

import com.ralmetra.common.RequestCallback;

import java.util.Map;

/**
 * Sends a request by action code: at once, or in the background with the answer to a Handler or a
 * callback.
 */
public interface MessageChannel {
    Map<String, Object> request(String actionCode, Map<String, Object> params);

    void requestWithHandler(int method, String actionCode, Map<String, Object> params, Handler handler);

    void requestWithCallback(int method, String actionCode, Map<String, Object> params, RequestCallback callback);
}
