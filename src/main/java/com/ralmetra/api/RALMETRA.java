/*
 * Serves as the SDK's public entry point: a lazily created singleton exposed through the SDKInner
 * interface, plus static setters for configuration. The four SDKInner methods and two of the three
 * static setters pass their arguments, with a distinct integer each, to the native library class
 * and return nothing, so their work is not visible in Java. setSpecialRequirements alone forwards
 * to the RequirementsManager singleton, and instance() only builds or returns the shared object.
 */
package com.ralmetra.api;

import android.content.Context;

import com.ralmetra.manager.RequirementsManager;
import com.ralmetra.entity.ExtensionConfig;
import com.fort.andJni.JniLib1660182853;

import java.util.Map;

public class RALMETRA  implements SDKInner{
    /**
     * Stays null until the first instance() call; only read and written while holding the
     * SDKInner.class lock.
     */
    private static SDKInner sdkInner = null;

    /**
     * Private, so instance() is the only way to obtain an object.
     */
    private RALMETRA(){};

    /**
     *
     *  配置扩展功能参数
     * @param extensionConfig Object
     */
    public static void configureExtendFuncParam(ExtensionConfig extensionConfig) {
        JniLib1660182853.cV(extensionConfig, 4);
    }

    public static SDKInner instance() {
        // Every call takes the lock, even after creation, so sdkInner needs no volatile to be seen
        // fully built by other threads.
        synchronized (SDKInner.class) {
            if (null == sdkInner) {
                sdkInner = new RALMETRA();
            }
        }
        return sdkInner;
    }

    /**
     * 设置签名请求的HTTP headers
     * @param headers  Header Map
     */
    public static void setSignRequestHTTPHeader(Map headers) {
        JniLib1660182853.cV(headers, 5);
    }


    public static void setSpecialRequirements(Map properties) {
        RequirementsManager.getInstance().setSpecialRequirements(properties);
    }

    @Override
    public void initSDK(Context context, String appId, String appKey, String token, String timestamp, String responseParams, SDKInitListener listener) {
        // Hands over this object, all seven arguments and a trailing integer; the listener is
        // never invoked from Java here.
        JniLib1660182853.cV(this, context, appId, appKey, token, timestamp, responseParams, listener, 1);
    }

    @Override
    public void intoH5Activity(Context context, String appId, String token, Map maps, String responseParams) {
        JniLib1660182853.cV(this, context, appId, token, maps, responseParams, 3);
    }

    @Override
    public void inSignForApproveDev(Context context, String appId, String appKey, String token, String timestamp, String responseParams, SDKInitListener listener) {
        JniLib1660182853.cV(this, context, appId, appKey, token, timestamp, responseParams, listener, 0);
    }

    @Override
    public void intoCustomizedH5Activity(Context context, String appId, String token, Map maps, String responseParams) {
        JniLib1660182853.cV(this, context, appId, token, maps, responseParams, 2);
    }
}
