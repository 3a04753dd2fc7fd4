package com.ralmetra.common;

/**
 * Callback handed to the messengers with a request.
 */
public interface RequestCallback {
}
