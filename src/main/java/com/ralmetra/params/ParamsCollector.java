/*
 * Provides one process-wide ParamsCollector, created lazily with double-checked locking, that
 * implements the BaseParamsHandler steps for collecting parameters. Apart from getResultCode,
 * every method passes this object and any argument with a per-method integer to the native library
 * and casts the result it returns. getResultCode reads its field directly, and getSessionId goes
 * through native code, so the two accessors reach state in different ways. All callers share the
 * single instance and its fields.
 */
package com.ralmetra.params;

import com.ralmetra.business.domain.ParamsCheckResult;
import com.fort.andJni.JniLib1660182853;

import java.util.Map;

public class ParamsCollector extends com.ralmetra.params.base.BaseParamsHandler {
    private final String TAG = ParamsCollector.class.getSimpleName();
    /**
     * Volatile, so the unlocked first check in getInstance never sees a partly built object.
     */
    private volatile static ParamsCollector instance;
    private Map<String, Object> extras;
    private String sessionId;
    private String resultCode;
    private static final byte[] ZEROS = {(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
    private Map<String, Object> params;

    private ParamsCollector() {
    }

    public static ParamsCollector getInstance() {
        // The outer check avoids locking after creation; the inner check keeps two racing threads
        // from both constructing.
        if (null == instance) {
            synchronized (ParamsCollector.class) {
                if (null == instance) {
                    instance = new ParamsCollector();
                }
            }
        }
        return instance;
    }

    @Override
    public void prepare() {
        JniLib1660182853.cV(this, 23);
    }

    /**
     * Java code never assigns resultCode, so this returns null unless native code has set the
     * field.
     */
    public String getResultCode() {

        return resultCode;
    }

    @Override
    public String buildRequestData() {
        return (String) JniLib1660182853.cL(this, 24);
    }

    @Override
    public ParamsCheckResult checkParam(String traceId) {
        return (ParamsCheckResult) JniLib1660182853.cL(this, traceId, 25);
    }

    @Override
    public void process() {
        JniLib1660182853.cV(this, 26);
    }

    public void clear() {
        JniLib1660182853.cV(this, 27);
    }


    @Override
    public ParamsCheckResult checkRequiredParams() {
        return (ParamsCheckResult) JniLib1660182853.cL(this, 28);
    }

    @Override
    public ParamsCheckResult checkParamFormat() {

        return (ParamsCheckResult) JniLib1660182853.cL(this, 29);
    }

    @Override
    public void initParams() {
        JniLib1660182853.cV(this, 30);
    }

    public String getSessionId() {
        // Fetched through the native library and cast to String, not read from the sessionId
        // field.
        return (String) JniLib1660182853.cL(this, 31);
    }

    @Override
    public ParamsCheckResult checkAllParams() {
        return (ParamsCheckResult) JniLib1660182853.cL(this, 32);
    }

    @Override
    public Map<String, Object> getParams() {
        return (Map<String, Object>) JniLib1660182853.cL(this, 33);
    }
}
