/*
 * Receives a comparison result, a result code and a message, through OnCompareResultListener; the
 * constructor and the callback both hand their arguments, with the instance, to
 * JniLib1660182853.cV.
 */
package com.ralmetra.contact;

import android.app.Activity;

import com.fort.andJni.JniLib1660182853;
import com.tendyron.liveness.impl.OnCompareResultListener;

/**
 * 接收比对结果。
 */
class CompareResultListener implements OnCompareResultListener {
    Activity activity;

    CompareResultListener(Activity activity) {
        JniLib1660182853.cV(this, activity, 86);
    }

    @Override
    public void onCompareResult(final String resultCode, final String message) {
        JniLib1660182853.cV(this, resultCode, message, 85);
    }
}
