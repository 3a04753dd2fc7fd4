package com.ralmetra.web.bridge.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ralmetra.bridge.js.api.JsBridge;
import com.ralmetra.bridge.js.api.JsCallback;
import com.ralmetra.bridge.js.api.JsHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with the JavaScript bridge of the SDK's H5 pages. The page calls
 * window.JsBridge.callHandler(name, data, callbackId); the handler registered under that name, or
 * the default handler, gets the data on the UI thread, and its answer reaches the page as
 * JsBridge.onResponse(callbackId, data).
 */
public class JsBridgeWebView extends WebView implements JsBridge {
    private final Map<String, JsHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private JsHandler defaultHandler;
    private String pageId;

    public JsBridgeWebView(Context context) {
        super(context);
        addJavascriptInterface(new PageInterface(), "JsBridge");
    }

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new PageInterface(), "JsBridge");
    }

    public JsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addJavascriptInterface(new PageInterface(), "JsBridge");
    }

    @Override
    public void setDefaultHandler(JsHandler handler) {
        defaultHandler = handler;
    }

    @Override
    public void registerHandler(String name, JsHandler handler) {
        handlers.put(name, handler);
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /** What the page can call; runs on the bridge's thread, so the work is posted to the UI thread. */
    class PageInterface {
        @JavascriptInterface
        public void callHandler(String name, final String data, final String callbackId) {
            final JsHandler handler = handlers.containsKey(name) ? handlers.get(name) : defaultHandler;
            if (handler == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.handler(data, new JsCallback() {
                        @Override
                        public void respond(final String response) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript("JsBridge.onResponse(" + JSONObject.quote(callbackId) + ","
                                            + JSONObject.quote(response) + ")", null);
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
