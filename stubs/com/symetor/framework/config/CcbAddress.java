// Stand-in for the face / e-sign SDK com.symetor.framework (not served by Maven Central): the address of the security console.
package com.symetor.framework.config;

public class CcbAddress {
    private static String hostSecurity;

    public static void setHostSecurity(String url) {
        hostSecurity = url;
    }
}
