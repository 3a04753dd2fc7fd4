/*
 * Stand-in for the CCB bank pay SDK (com.symetor.ccbnetpay, not served by Maven Central): a built
 * pay request. No bank app is reached, so pay() always answers unpaid through onFailed.
 */
package com.symetor.ccbnetpay.platform;

import com.symetor.ccbnetpay.message.CcbPayResultListener;

public class Platform {

    public enum PayStyle {
        APP_PAY
    }

    private final CcbPayResultListener listener;

    Platform(CcbPayResultListener listener) {
        this.listener = listener;
    }

    public void pay() {
        if (listener != null) {
            listener.onFailed("未支付");
        }
    }
}
