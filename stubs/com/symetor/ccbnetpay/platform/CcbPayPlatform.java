/*
 * Stand-in for the CCB bank pay SDK (com.symetor.ccbnetpay, not served by Maven Central): builds a
 * Platform that answers the result listener; the activity, signed parameters and pay style reach no
 * bank here.
 */
package com.symetor.ccbnetpay.platform;

import android.app.Activity;

import com.symetor.ccbnetpay.message.CcbPayResultListener;

public class CcbPayPlatform {

    public static class Builder {
        private CcbPayResultListener listener;

        public Builder setActivity(Activity activity) {
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setParams(String params) {
            return this;
        }

        public Builder setPayStyle(Platform.PayStyle payStyle) {
            return this;
        }

        public Platform build() {
            return new Platform(listener);
        }
    }
}
