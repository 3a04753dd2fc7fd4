package com.ralmetra.bridge.js.api;

/**
 * Sends an answer back to the H5 page for the message it belongs to.
 */
public interface JsCallback {
    void respond(String data);
}
