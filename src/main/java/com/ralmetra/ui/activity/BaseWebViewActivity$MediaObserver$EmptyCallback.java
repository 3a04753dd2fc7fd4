/*
 * Result callback bound to a MediaObserver. onResult ignores the result, and the constructor
 * passes the observer and a fixed number to JniLib1660182853.cV.
 */
package com.ralmetra.ui.activity;

import com.ralmetra.listener.core.result.ResultCallback;
import com.fort.andJni.JniLib1660182853;

class BaseWebViewActivity$MediaObserver$EmptyCallback implements ResultCallback {

    BaseWebViewActivity.MediaObserver observer;

    BaseWebViewActivity$MediaObserver$EmptyCallback(BaseWebViewActivity.MediaObserver observer) {

        JniLib1660182853.cV(this, observer, 214);
    }

    @Override
    public void onResult(String result) {}
}
