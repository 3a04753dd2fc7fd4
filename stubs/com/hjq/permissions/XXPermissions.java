/*
 * Stand-in for XXPermissions (com.hjq.permissions, old API; not served by Maven Central), written
 * from the tree's callers. A request checks each permission with ContextCompat.checkSelfPermission
 * and reports at once: hasPermission(all, true) when all are granted, else noPermission(denied)
 * after asking the system for the denied ones (its answer is not waited for).
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static final int REQUEST_CODE = 1025;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (isHasPermission(activity, permission) ? granted : denied).add(permission);
        }
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
            callback.noPermission(denied, false);
        }
    }
}
