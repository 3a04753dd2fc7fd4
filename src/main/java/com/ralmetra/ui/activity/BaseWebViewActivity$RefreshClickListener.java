/*
 * Click listener for the error page's refresh action. Its constructor and onClick pass their
 * argument and a fixed number to JniLib1660182853.cV, so the effect is not visible here.
 */
package com.ralmetra.ui.activity;

import android.view.View;

import com.fort.andJni.JniLib1660182853;

class BaseWebViewActivity$RefreshClickListener implements View.OnClickListener {
    BaseWebViewActivity activity;

    BaseWebViewActivity$RefreshClickListener(BaseWebViewActivity activity) {
        JniLib1660182853.cV(this, activity, 210);
    }

    @Override
    public void onClick(View v) {
       JniLib1660182853.cV(this, v, 209);
    }
}
