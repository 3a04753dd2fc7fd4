package com.ralmetra.listener.core.result;

/**
 * Receives a result as text.
 */
public interface ResultCallback {
    void onResult(String result);
}
