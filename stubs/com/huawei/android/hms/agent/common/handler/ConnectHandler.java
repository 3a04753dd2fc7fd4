/*
 * Stand-in for Huawei HMSAgent's ConnectHandler (not served by Maven Central).
 */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
