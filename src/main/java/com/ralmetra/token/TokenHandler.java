/*
 * Android Handler whose message handling and BodyInfo processing are both carried out in native
 * code. Because it uses the no-argument Handler constructor, it binds to the Looper of the thread
 * that creates it, and construction throws when that thread has none.
 */
package com.ralmetra.token;

import android.os.Handler;
import android.os.Message;

import base.core.model.BodyInfo;

import com.fort.andJni.JniLib1660182853;

public class TokenHandler extends Handler {
    private static final String TAG = "TokenHandler";

    // body runs in native code, selected by the trailing index
    public BodyInfo process(BodyInfo bodyInfo) {
        return (BodyInfo) JniLib1660182853.cL(this, bodyInfo, 123);
    }

    @Override
    public void handleMessage(Message msg) {
        // TokenThread posts messages here with obj set to a TokenResult and arg1 set to the result
        // code.
        JniLib1660182853.cV(this, msg, 124);
    }
}
