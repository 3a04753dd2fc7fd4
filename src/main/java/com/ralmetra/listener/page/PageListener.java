package com.ralmetra.listener.page;

/**
 * Told of events of the page shown in the SDK's WebView screen.
 */
public interface PageListener {
    void onPageEvent();
}
