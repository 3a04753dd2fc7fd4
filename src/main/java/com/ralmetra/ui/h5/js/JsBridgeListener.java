package com.ralmetra.ui.h5.js;

import android.webkit.WebView;

/**
 * Told of what the H5 page reports through the bridge: password input and results.
 */
public interface JsBridgeListener {
    void onPasswordInput(WebView view, String url, String curPassWord, String inputObj);

    void onResults(String results);
}
