/*
 * Stand-in for the Umeng Flutter plugin's UmengCommonSdkPlugin (not served by Maven Central): the
 * analytics context it is given is not used.
 */
package com.umeng.umeng_common_sdk;

import android.content.Context;

public final class UmengCommonSdkPlugin {
    private UmengCommonSdkPlugin() {
    }

    public static void setContext(Context context) {
    }
}
