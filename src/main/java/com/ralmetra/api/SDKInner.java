package com.ralmetra.api;

import android.content.Context;

import java.util.Map;

/**
 * The SDK's entry points, as {@link RALMETRA#instance()} hands them out.
 */
public interface SDKInner {
    void initSDK(Context context, String appId, String appKey, String token, String timestamp, String responseParams, SDKInitListener listener);

    void intoH5Activity(Context context, String appId, String token, Map maps, String responseParams);

    void inSignForApproveDev(Context context, String appId, String appKey, String token, String timestamp, String responseParams, SDKInitListener listener);

    void intoCustomizedH5Activity(Context context, String appId, String token, Map maps, String responseParams);
}
