package com.ralmetra.core.verify;

/**
 * Receives the data an identity verification returns.
 */
public interface VerifyCallback {
    void onData(String data);
}
