// Stand-in for the PhotoViewer library (not served by Maven Central): size helper.
package com.wanglu.photoviewerlibrary;

import android.content.Context;

public class Utils {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
