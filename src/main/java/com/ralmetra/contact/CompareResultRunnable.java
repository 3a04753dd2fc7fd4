/*
 * Builds a response from a comparison result on whatever thread runs it and sends it through the
 * shared CloudObject.callBackFunction. The result code and message go into a JsonData map, a
 * status and info pair is chosen, and JsPhotoHelper.buildResponse combines the three into the
 * string that is sent.
 */
package com.ralmetra.contact;

import android.text.TextUtils;

import thirdparty.json.core.JsonData;

import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.JsPhotoHelper;
import com.fort.andJni.JniLib1660182853;

/**
 * 将比对结果通过回调函数返回。
 */
class CompareResultRunnable implements Runnable {
    String resultCode;
    String message;
    CompareResultListener listener;

    CompareResultRunnable(CompareResultListener compareResultListener, String resultCode, String message) {
        JniLib1660182853.cV(this, compareResultListener, resultCode, message, 84);
    }

    @Override
    public void run() {
        JsonData paramMap = new JsonData();
        paramMap.put("resultCode", resultCode);
        paramMap.put("message", message);
        String status;
        String info;
        // The case is chosen by whether both the result code and the message are empty; a single
        // non-empty value takes the else branch.
        if (TextUtils.isEmpty(resultCode) && TextUtils.isEmpty(message)) {
            status = "";
            info = "";
        } else {
            status = "";
            info = "";
        }

        String param = JsPhotoHelper.buildResponse(status, info, paramMap);
        // callBackFunction is read from a static field at run time, so it must be set before this
        // runs or the call throws NullPointerException.
        CloudObject.callBackFunction.respond(param);
    }
}
