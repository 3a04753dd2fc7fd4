/*
 * Stand-in for Umeng push's PushAgent (com.umeng.message, not served by Maven Central). There is
 * no push service here: register answers onFailure ("not registered") and no notification ever
 * reaches the click handler.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public final class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
    }

    public void onAppStart() {
    }

    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "not registered: no push service in this build");
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }
}
