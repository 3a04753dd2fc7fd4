package com.galnolio.riskguard;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the permissions the risk session uses, and whether usage-stats access is always asked.
 */
public class PermissionHelper {
    public static Boolean usageStatsAlways;

    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }

    public static void setUsageStatsAlways(Activity activity, Boolean uses) {
        usageStatsAlways = uses;
    }
}
