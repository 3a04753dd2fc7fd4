package com.example.market.helper;

import android.content.Context;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

/**
 * Push set-up of the Application: preInit early in onCreate, init (registration) afterwards. The
 * push SDK itself is a stand-in here (stubs/).
 */
public class PushHelper {

    private static final String TAG = "PushHelper";

    public static void preInit(Context context) {
        PushAgent.getInstance(context);
    }

    public static void init(Context context) {
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "device token: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.e(TAG, "register failure: " + code + ", " + msg);
            }
        });
    }
}
