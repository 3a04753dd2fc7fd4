package com.ralmetra.bridge.listener;

/**
 * Told when the H5 page closes its WebView or notifies the front end.
 */
public interface WebViewCloseListener {
    void onClose(String msgStr);

    void onNotify(String msgStr);
}
