/*
 * Provides one process-wide ParamsChecker, created lazily with double-checked locking, that
 * implements the BaseParamsHandler steps for checking parameters. Callers obtain it with
 * getInstance, may set it up through the fluent init(sourceName, source), and then run the check
 * or build methods. Each of those passes this object and its arguments, plus a per-method integer,
 * to the native library and casts any result. Because the single instance is shared, its private
 * fields are shared by every caller and thread that uses it.
 */
package com.ralmetra.params;

import com.ralmetra.business.domain.ParamsCheckResult;
import com.fort.andJni.JniLib1660182853;

import java.util.Map;

public class ParamsChecker extends com.ralmetra.params.base.BaseParamsHandler {
    private final String TAG = ParamsChecker.class.getSimpleName();
    /**
     * Volatile, so a thread that sees a non-null reference also sees a fully constructed object,
     * which the unlocked first check in getInstance relies on.
     */
    private volatile static ParamsChecker instance;
    private String sessionId;
    private String resultCode;
    private String message;
    private Map<String, Object> params;
    private Map<String, Object> extras;

    private ParamsChecker() {
    }

    public static ParamsChecker getInstance() {
        // The outer check skips the lock once created; the inner check stops two threads that both
        // saw null from each creating an instance.
        if (null == instance) {
            synchronized (ParamsChecker.class) {
                if (null == instance) {
                    instance = new ParamsChecker();
                }
            }
        }
        return instance;
    }

    @Override
    public void prepare() {
        JniLib1660182853.cV(this, 12);
    }

    public void clear() {
        JniLib1660182853.cV(this, 13);
    }

    @Override
    public String buildRequestData() {
        return (String) JniLib1660182853.cL(this, 14);
    }

    @Override
    public ParamsCheckResult checkParam(String traceId) {
        return (ParamsCheckResult) JniLib1660182853.cL(this, traceId, 15);
    }

    @Override
    public void process() {
        JniLib1660182853.cV(this, 16);
    }

    @Override
    public ParamsCheckResult checkRequiredParams() {
        return (ParamsCheckResult) JniLib1660182853.cL(this, 17);
    }

    @Override
    public ParamsCheckResult checkParamFormat() {

        return (ParamsCheckResult) JniLib1660182853.cL(this, 18);
    }

    public ParamsChecker init(String sourceName, String source) {
        // Returns the native result cast to ParamsChecker; any other type would throw
        // ClassCastException.
        return (ParamsChecker) JniLib1660182853.cL(this, sourceName, source, 19);
    }

    @Override
    public void initParams() {
        JniLib1660182853.cV(this, 20);
    }

    @Override
    public ParamsCheckResult checkAllParams() {

        return (ParamsCheckResult) JniLib1660182853.cL(this, 21);
    }

    @Override
    public Map<String, Object> getParams() {
        return (Map<String, Object>) JniLib1660182853.cL(this, 22);
    }

}
