/*
 * Stand-in for XXPermissions' Permission constants (com.hjq.permissions, not served by Maven
 * Central): the one the tree names.
 */
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;

    private Permission() {
    }
}
