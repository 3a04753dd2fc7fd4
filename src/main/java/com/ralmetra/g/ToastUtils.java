/*
 * Static helpers for dp and px conversion, toasts, network availability and string validity, each
 * delegating to JniLib1660182853 with its arguments.
 */
package com.ralmetra.g;

import android.content.Context;
import android.widget.Toast;

import com.fort.andJni.JniLib1660182853;

public class ToastUtils {
    /**
     * Public and static, so any class can read or replace this single shared Toast reference.
     */
    public static Toast sameToast;

    public ToastUtils() {
        JniLib1660182853.cV(this, 188);
    }

    public static int dip2px(Context context, float dpValue) {
        return JniLib1660182853.cI(context, dpValue, 189);
    }

    public static int px2dip(Context context, float pxValue) {
        return JniLib1660182853.cI(context, pxValue, 193);
    }

    public static void showToast(Context context, String content) {
        JniLib1660182853.cV(context, content, 190);
    }

    /**
     * 判断当前的网络是否可用
     */
    public static boolean isNetworkAvailable(final Context context) {
        return JniLib1660182853.cZ(context, 191);
    }

    public static boolean isValid(String content) {
        return JniLib1660182853.cZ(content, 192);
    }
}
