package com.evvotia.common.network.progressmanager;

import okhttp3.OkHttpClient;

/**
 * Hooks upload/download progress into an OkHttp client. No screen registers a progress listener,
 * so the client is left as it is.
 */
public final class ProgressManager {

    private static final ProgressManager INSTANCE = new ProgressManager();

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
