package com.ralmetra.http;

/**
 * Callback handed to an asynchronous request.
 */
public interface HttpCallback {
}
