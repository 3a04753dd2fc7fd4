/*
 * Stand-in for XXPermissions' OnPermission (com.hjq.permissions, old API; not served by Maven
 * Central): the answer to a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Called with the granted permissions; isAll is true when every requested one is granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Called with the denied permissions; quick is true when they were denied for good. */
    void noPermission(List<String> denied, boolean quick);
}
