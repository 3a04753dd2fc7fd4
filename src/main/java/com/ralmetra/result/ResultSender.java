package com.ralmetra.result;

import android.app.Activity;

import com.ralmetra.api.SDKInitListener;
import com.ralmetra.contact.ContactHelper;

/**
 * Hands a result of the SDK's screens to the host app's listener.
 */
public class ResultSender {
    public static void send(Activity activity, String result) {
        SDKInitListener listener = ContactHelper.getInitListener();
        if (listener != null) {
            listener.onReceiveH5Result(result);
        }
    }
}
