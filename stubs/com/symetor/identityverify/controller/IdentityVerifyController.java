// Stand-in for the identity verification SDK com.symetor.identityverify (not served by Maven Central):
// the controller of a verification. It verifies no one.
package com.symetor.identityverify.controller;

import android.app.Application;

public class IdentityVerifyController {
    private static IdentityVerifyController instance;

    public static IdentityVerifyController getInstance(Application application, String appSecret) {
        if (instance == null) instance = new IdentityVerifyController();
        return instance;
    }
}
