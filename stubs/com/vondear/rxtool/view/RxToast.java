/*
 * Stand-in for RxTool's RxToast (com.vondear.rxtool, not served by Maven Central): a plain Toast.
 */
package com.vondear.rxtool.view;

import android.content.Context;
import android.widget.Toast;

public class RxToast {
    private RxToast() {
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
