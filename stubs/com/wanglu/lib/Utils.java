// Stand-in for the WPopup library (not served by Maven Central): screen and size helpers.
package com.wanglu.lib;

import android.content.Context;

public class Utils {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
