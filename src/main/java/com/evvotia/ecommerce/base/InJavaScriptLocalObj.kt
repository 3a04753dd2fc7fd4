/*
 * Exposed to WebView JavaScript; getSource posts an empty "finish" EventBus event when the given
 * URL contains one of three fixed hosts.
 */
package com.evvotia.ecommerce.base

import android.webkit.JavascriptInterface

import org.simple.eventbus.EventBus

class InJavaScriptLocalObj {
    @JavascriptInterface
    fun getSource(url: String) {
        if(url.contains("203.0.113.10:8083")||url.contains("203.0.113.10:8082")||url.contains("https://www.shop.example")) {
            EventBus.getDefault().post("", "finish")
        }
    }
}
