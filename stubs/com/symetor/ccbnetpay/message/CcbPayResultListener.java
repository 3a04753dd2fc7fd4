/*
 * Stand-in for the CCB bank pay SDK (com.symetor.ccbnetpay, not served by Maven Central): the
 * listener the SDK answers a pay request through.
 */
package com.symetor.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {
    void onSuccess(Map<String, String> result);

    void onFailed(String msg);
}
