package com.ralmetra.network.request;

import android.os.Handler;

import com.ralmetra.http.HttpUtil;

import json.core.model.JsonElement;
import json.core.model.JsonObject;

import java.util.Map;

/**
 * Sends a page's request message to its URL in the background; the answer goes to the handler.
 */
public class RequestManager {
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    public void sendRequest(int requestId, String url, JsonObject msg, Handler handler) {
        Map<String, Object> params = (Map<String, Object>) JsonElement.parse(msg.toJsonString());
        HttpUtil.getInstance().requestAsync(requestId, url, params, handler);
    }
}
