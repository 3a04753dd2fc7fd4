/*
 * Receives WebView download events through the DownloadListener callback; the constructor and
 * onDownloadStart pass all their arguments, including the context, on to JniLib1660182853 rather
 * than handling them in Java.
 */
package com.ralmetra.f.b;

import android.content.Context;
import android.webkit.DownloadListener;

import com.fort.andJni.JniLib1660182853;

public class DownloadHandler implements DownloadListener {

    private Context context;

    public DownloadHandler(Context context) {
        JniLib1660182853.cV(this, context, 165);
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        JniLib1660182853.cV(this, url, userAgent, contentDisposition, mimetype, contentLength, 164);
    }

}
