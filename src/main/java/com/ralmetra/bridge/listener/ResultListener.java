package com.ralmetra.bridge.listener;

/**
 * Receives the result of a verification started for the H5 page.
 */
public interface ResultListener {
    void onResult(String response);
}
