/*
 * Holds the SDK's build constants as compile-time values, so readers get them inlined; only
 * constructing an instance reaches the native library.
 */
package com.ralmetra;

import com.fort.andJni.JniLib1660182853;

public final class SDKBuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 12;
    public static final String VERSION_NAME = "Android-SDK-1.7.1";
    public static final String PACKAGE_NAME = "com.ralmetra";

    // Constructor body is executed by the native protection library.
    public SDKBuildConfig() {
        JniLib1660182853.cV(this, 76);
    }
}
