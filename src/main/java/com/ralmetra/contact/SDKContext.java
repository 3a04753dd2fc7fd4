package com.ralmetra.contact;

import android.content.Context;

import java.util.Map;

/**
 * What the HTTP layer reads of the SDK session: the context, and the custom headers for signing
 * requests.
 */
public class SDKContext {
    private static Map<String, Object> customHeaders;

    public static Context getContext() {
        return ContactHelper.getContext();
    }

    public static Map<String, Object> getCustomHeaders() {
        return customHeaders;
    }
}
