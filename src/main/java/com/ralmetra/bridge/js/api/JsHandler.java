package com.ralmetra.bridge.js.api;

/**
 * Handles one message from the H5 page and answers it through the callback.
 */
public interface JsHandler {
    void handler(String data, JsCallback function);
}
