/*
 * Keeps one process-wide SdkSession, created by the static init(appId, appKey) with double-checked
 * locking, which implements the BaseParamsHandler steps for a session. Every init call also writes
 * appId and appKey into the static SDKConfig fields, so the latest caller's values are what any
 * reader of SDKConfig sees. The remaining methods, except getResultCode, pass this object and any
 * argument with a per-method integer to the native library and cast the result. getResultCode
 * returns its field directly.
 */
package com.ralmetra.params;

import com.ralmetra.business.domain.ParamsCheckResult;
import com.ralmetra.contact.SDKConfig;
import com.fort.andJni.JniLib1660182853;

import java.util.Map;

public class SdkSession  extends com.ralmetra.params.base.BaseParamsHandler{
    private final String TAG = SdkSession.class.getSimpleName();
    /**
     * Volatile, so the unlocked null check in init never sees a partly built object.
     */
    private volatile static SdkSession instance;
    private static final byte[] ZEROS = {(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
    private String resultCode;
    private String sessionId;
    private Map<String, Object> params;
    private   Map<String, Object> extras;

    @Override
    public  void prepare(){
        JniLib1660182853.cV(this, 45);
    }

    @Override
    public  String buildRequestData() {
        return (String) JniLib1660182853.cL(this, 46);
    }

    /**
     * Acts as both factory and configuration step; there is no separate accessor for the instance.
     */
    public static SdkSession init(String appId, String appKey) {
        // Only creation is guarded by the double check; the SDKConfig writes below run on every
        // call.
        if (null == instance) {
            synchronized(SdkSession.class) {
                if (null == instance) {
                    instance = new SdkSession();
                }
            }
        }
        // These two writes happen outside the lock and are not atomic together, so concurrent init
        // calls with different credentials can leave appId from one and appKey from another.
        SDKConfig.appId = appId;
        SDKConfig.appKey = appKey;
        return instance;
    }

    @Override
    public  ParamsCheckResult checkParam(String sessionId){
        return (ParamsCheckResult) JniLib1660182853.cL(this, sessionId, 47);
    }

    @Override
    public  void process(){
        JniLib1660182853.cV(this, 48);
    }

    public  void clear(){
        JniLib1660182853.cV(this, 49);
    }

    @Override
    public  ParamsCheckResult checkRequiredParams(){
        return (ParamsCheckResult) JniLib1660182853.cL(this, 50);
    }

    public  String getSessionId() {
        return (String) JniLib1660182853.cL(this, 51);
    }

    @Override
    public   ParamsCheckResult checkParamFormat(){
        return (ParamsCheckResult) JniLib1660182853.cL(this, 52);
    }

    @Override
    public  void initParams(){
        JniLib1660182853.cV(this, 53);
    }

    /**
     * Returns the field as is; Java never assigns it, so it stays null unless native code sets it.
     */
    public String getResultCode() {
        return resultCode;
    }

    @Override
    public   ParamsCheckResult checkAllParams(){
        return (ParamsCheckResult) JniLib1660182853.cL(this, 54);
    }



    @Override
    public  Map<String, Object> getParams(){
        return (Map<String, Object>) JniLib1660182853.cL(this, 55);
    }


    /**
     * Private, so init is the only way to obtain the instance.
     */
    private SdkSession(){}

}
