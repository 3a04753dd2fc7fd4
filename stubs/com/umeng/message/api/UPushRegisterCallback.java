/*
 * Stand-in for Umeng push's UPushRegisterCallback (com.umeng.message, not served by Maven Central).
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
