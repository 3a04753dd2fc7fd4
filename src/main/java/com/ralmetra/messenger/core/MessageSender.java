package com.ralmetra.messenger.core;

import android.os.Handler;

import com.ralmetra.common.RequestCallback;

import java.util.Map;

/**
 * Sends a request by action code: at once, or in the background with the answer to a Handler or a
 * callback.
 */
public interface MessageSender {
    Map<String, Object> sendSync(String actionCode, Map<String, Object> params);

    void sendWithHandler(int method, String actionCode, Map<String, Object> params, Handler handler);

    void sendWithCallback(int method, String actionCode, Map<String, Object> params, RequestCallback callback);
}
