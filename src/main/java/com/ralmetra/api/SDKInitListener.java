package com.ralmetra.api;

import java.util.Map;

/**
 * Implemented by the host app: init results, H5 results, and requests from the H5 page to use
 * another SDK.
 */
public interface SDKInitListener {
    void onSuccess(String result);

    void onFailed(String result);

    /** The page asks for another SDK; the answer goes back through the listener. */
    void invokeOtherSDKWithHandle(String eventId, String fromH5params, ResponseThirdSDKListener listener);

    /** The page opens another product's page. */
    void invokeOtherSDKWithHandle(String pdId, String scnId, String backColor, Map h5ParamsMap);

    /** Data the H5 page returns when it closes or notifies. */
    void onReceiveH5Result(String result);
}
