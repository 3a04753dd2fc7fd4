package com.ralmetra.api;

/**
 * Carries another SDK's answer back to the H5 page.
 */
public interface ResponseThirdSDKListener {
    void onRespSDKWithHandle(String response);
}
