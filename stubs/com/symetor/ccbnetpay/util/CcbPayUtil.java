// Stand-in for the bank pay SDK com.symetor.ccbnetpay (not served by Maven Central): its loading dialog, which the stand-in never shows.
package com.symetor.ccbnetpay.util;

public class CcbPayUtil {
    private static final CcbPayUtil INSTANCE = new CcbPayUtil();

    public static CcbPayUtil getInstance() {
        return INSTANCE;
    }

    public void dismissLoadingDialog() {
    }
}
