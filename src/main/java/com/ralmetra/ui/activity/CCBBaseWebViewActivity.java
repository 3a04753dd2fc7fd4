/*
 * Web view activity whose onCreate hands itself and the saved state to JniLib1660182853 with index
 * 232.
 */
package com.ralmetra.ui.activity;

import android.os.Bundle;

import com.fort.andJni.JniLib1660182853;

public class CCBBaseWebViewActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JniLib1660182853.cV(this, savedInstanceState, 232);
    }
}
