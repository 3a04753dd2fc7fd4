/*
 * Static helpers for the app version and null or emptiness checks; only isAnyEmpty is computed in
 * Java, and the rest delegate to JniLib1660182853.
 */
package com.ralmetra.g;

import android.content.Context;

import com.fort.andJni.JniLib1660182853;

/*
    常用工具类
 */
public class CommonUtils {
    public CommonUtils() {
        JniLib1660182853.cV(this, 176);
    }

    /**
     * 获取APP版本号
     */
    public static int getVersionCode(Context context) {
        return JniLib1660182853.cI(context, 177);
    }

    public static boolean isNull(Object obj) {
        return JniLib1660182853.cZ(obj, 178);
    }

    public static boolean isEmpty(String str) {
        return JniLib1660182853.cZ(str, 179);
    }

    public static boolean isAnyEmpty(String... str) {
        for(String value : str) {
            // Returns true at the first value that is null, empty, exactly "[]" or "null", or
            // contains 异常, so isAnyEmpty("a", "null") is true; no arguments gives false, and a
            // null array throws.
            if (value == null || value.equals("") || value.equals("[]") || value.contains("异常") || value.equals("null")) {
                return true;
            }
        }
        return false;
    }
}
