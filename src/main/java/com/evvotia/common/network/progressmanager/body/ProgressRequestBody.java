package com.evvotia.common.network.progressmanager.body;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A request body for uploads that forwards to the body it wraps (the progress hook of
 * ProgressManager).
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody delegate;

    public ProgressRequestBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    /** The body of a file upload. */
    public static RequestBody create(MediaType contentType, File file) {
        return new ProgressRequestBody(RequestBody.create(contentType, file));
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        delegate.writeTo(sink);
    }
}
