/*
 * Stand-in for CC, the component bus com.billy.cc (not served by Maven Central), written from the
 * tree's callers. Its Gradle plugin registers components at build time; here the app's start calls
 * CC.init(app) and CC.registerComponent(component) itself. A call goes to the registered
 * component's onCall; a component that returns true answers later through sendCCResult.
 */
package com.billy.cc.core.component;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** One call to a component action, built by {@link #obtainBuilder(String)}. */
public class CC {
    private static final String TAG = "CC";
    /** How long a synchronous call waits for a component that answers later. */
    private static final long SYNC_TIMEOUT_MS = 1000;

    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, CC> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static Context appContext;

    private final String componentName;
    private String actionName;
    private final Map<String, Object> params = new HashMap<>();
    private String callId;
    private CCResult result;
    private IComponentCallback callback;

    private CC(String componentName) {
        this.componentName = componentName;
    }

    /** Keeps the application context that navigation and components use. */
    public static void init(Application application) {
        appContext = application;
    }

    /** Makes a component reachable under its {@link IComponent#getName()}. */
    public static void registerComponent(IComponent component) {
        COMPONENTS.put(component.getName(), component);
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    /** Ends the call with this id with the given result; a call already ended ignores it. */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = callId == null ? null : RUNNING.remove(callId);
        if (cc == null) {
            Log.w(TAG, "result for a call that has ended: " + callId);
            return;
        }
        cc.finish(result);
    }

    public String getActionName() {
        return actionName;
    }

    public String getCallId() {
        return callId;
    }

    public Context getContext() {
        return appContext;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    /** Calls the component and waits for its result. */
    public CCResult call() {
        if (start()) {
            synchronized (this) {
                long end = System.currentTimeMillis() + SYNC_TIMEOUT_MS;
                long left;
                while (result == null && (left = end - System.currentTimeMillis()) > 0) {
                    try {
                        wait(left);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            if (RUNNING.remove(callId) != null) {
                finish(CCResult.error("timeout: no result from " + componentName + "/" + actionName));
            }
        }
        return result;
    }

    /** Calls the component; its result reaches the callback on the main thread. */
    public String callAsyncCallbackOnMainThread(IComponentCallback callback) {
        this.callback = callback;
        start();
        return callId;
    }

    /** Runs onCall; returns true if the component will answer later. */
    private boolean start() {
        callId = componentName + "-" + NEXT_ID.incrementAndGet();
        RUNNING.put(callId, this);
        IComponent component = COMPONENTS.get(componentName);
        boolean later = false;
        if (component == null) {
            sendCCResult(callId, CCResult.error("component not found: " + componentName));
        } else {
            try {
                later = component.onCall(this);
            } catch (RuntimeException e) {
                Log.e(TAG, componentName + "/" + actionName + " failed", e);
                sendCCResult(callId, CCResult.error(String.valueOf(e)));
            }
            if (!later && RUNNING.containsKey(callId)) {
                sendCCResult(callId, CCResult.error("no result from " + componentName + "/" + actionName));
            }
        }
        return later && RUNNING.containsKey(callId);
    }

    private void finish(CCResult ccResult) {
        synchronized (this) {
            result = ccResult;
            notifyAll();
        }
        final IComponentCallback cb = callback;
        if (cb != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                cb.onResult(this, ccResult);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> cb.onResult(this, ccResult));
            }
        }
    }

    /** Builds a call: the component name, its action and parameters. */
    public static class Builder {
        private final CC cc;

        private Builder(String componentName) {
            cc = new CC(componentName);
        }

        public Builder setActionName(String actionName) {
            cc.actionName = actionName;
            return this;
        }

        public Builder addParam(String key, Object value) {
            cc.params.put(key, value);
            return this;
        }

        public CC build() {
            return cc;
        }
    }
}
