// Stand-in for the bank pay SDK com.symetor.ccbnetpay (not served by Maven Central): the outcome of a payment.
package com.symetor.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {
    void onSuccess(Map<String, String> result);

    void onFailed(String msg);
}
