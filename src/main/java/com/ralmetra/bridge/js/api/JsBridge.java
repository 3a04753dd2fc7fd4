package com.ralmetra.bridge.js.api;

/**
 * A WebView that passes the page's messages to registered handlers.
 */
public interface JsBridge {
    void setDefaultHandler(JsHandler handler);

    void registerHandler(String name, JsHandler handler);

    String getPageId();
}
