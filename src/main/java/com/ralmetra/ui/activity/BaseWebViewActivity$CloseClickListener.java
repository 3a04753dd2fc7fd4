/*
 * Click listener tied to a BaseWebViewActivity. Its constructor and onClick both pass their
 * argument and a fixed number to JniLib1660182853.cV, so what a click does is not visible here.
 */
package com.ralmetra.ui.activity;

import android.view.View;

import com.fort.andJni.JniLib1660182853;

class BaseWebViewActivity$CloseClickListener implements View.OnClickListener {

    BaseWebViewActivity activity;

    BaseWebViewActivity$CloseClickListener(BaseWebViewActivity activity) {
        JniLib1660182853.cV(this, activity, 213);
    }

    @Override
    public void onClick(View v) {
        JniLib1660182853.cV(this, v, 212);
    }
}
