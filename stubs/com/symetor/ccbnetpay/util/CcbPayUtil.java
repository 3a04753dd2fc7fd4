/*
 * Stand-in for the CCB bank pay SDK (com.symetor.ccbnetpay, not served by Maven Central): the SDK
 * shows no loading dialog here, so there is nothing to dismiss.
 */
package com.symetor.ccbnetpay.util;

public class CcbPayUtil {
    private static final CcbPayUtil INSTANCE = new CcbPayUtil();

    public static CcbPayUtil getInstance() {
        return INSTANCE;
    }

    public void dismissLoadingDialog() {
    }
}
