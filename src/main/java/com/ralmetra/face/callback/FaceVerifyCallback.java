package com.ralmetra.face.callback;

/**
 * Callback handed to a face verification.
 */
public interface FaceVerifyCallback {
}
