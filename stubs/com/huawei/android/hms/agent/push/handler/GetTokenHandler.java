/*
 * Stand-in for Huawei HMSAgent's GetTokenHandler (not served by Maven Central).
 */
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
