// Stand-in for the bank pay SDK com.symetor.ccbnetpay (not served by Maven Central): a payment that never completes: pay()
// answers through the listener, on the main thread, that it was cancelled (not paid). It keeps the
// order parameters it was given (getParams), as the bank app would receive them.
package com.symetor.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.symetor.ccbnetpay.message.CcbPayResultListener;

public class CcbPayPlatform extends Platform {
    private final CcbPayResultListener listener;
    private final String params;

    private CcbPayPlatform(Builder builder) {
        listener = builder.listener;
        params = builder.params;
    }

    /** The order parameters handed over (MERCHANTID=...&PAYMENT=...). */
    public String getParams() {
        return params;
    }

    @Override
    public void pay() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("支付已取消"));
        }
    }

    public static class Builder {
        private CcbPayResultListener listener;
        private String params;

        public Builder setActivity(Activity activity) { return this; }
        public Builder setListener(CcbPayResultListener listener) { this.listener = listener; return this; }
        public Builder setParams(String params) { this.params = params; return this; }
        public Builder setPayStyle(PayStyle style) { return this; }

        public Platform build() {
            return new CcbPayPlatform(this);
        }
    }
}
