/*
 * Implements the BaseParamsHandler steps for building request parameters; unlike the other
 * handlers it has a public constructor, so each caller gets a separate object. Every override,
 * plus reset and the fluent withParams, passes this object and any argument with its own integer
 * to the native library, casting the result where one is returned. The private fields are never
 * touched in Java, so whatever state they hold is read and written only from native code.
 */
package com.ralmetra.params;

import com.ralmetra.business.domain.ParamsCheckResult;
import com.fort.andJni.JniLib1660182853;

import java.util.Map;

public class ParamsBuilder extends com.ralmetra.params.base.BaseParamsHandler {
    /**
     * Static but not final, unlike the TAG fields of the sibling handlers.
     */
    private static String TAG = "cobp_invsvt";
    private String resultCode;
    private String message;
    private String sessionId;

    @Override
    public String buildRequestData() {
        return (String) JniLib1660182853.cL(this, 36);
    }

    @Override
    public void prepare() {
        JniLib1660182853.cV(this, 34);
    }

    @Override
    public ParamsCheckResult checkParam(String key) {

        return (ParamsCheckResult) JniLib1660182853.cL(this, key, 38);
    }

    public void reset() {
        JniLib1660182853.cV(this, 35);
    }

    public ParamsBuilder withParams(Map<String, Object> params) {

        // The native result is cast to ParamsBuilder; a result of any other type would throw
        // ClassCastException here, breaking a call chain.
        return (ParamsBuilder) JniLib1660182853.cL(this, params, 37);
    }

    @Override
    public void process() {
        JniLib1660182853.cV(this, 39);
    }

    @Override
    public ParamsCheckResult checkRequiredParams() {
        return (ParamsCheckResult) JniLib1660182853.cL(this, 40);
    }

    @Override
    public ParamsCheckResult checkParamFormat() {

        return (ParamsCheckResult) JniLib1660182853.cL(this, 41);
    }

    @Override
    public void initParams() {
        JniLib1660182853.cV(this, 42);
    }

    @Override
    public ParamsCheckResult checkAllParams() {
        return (ParamsCheckResult) JniLib1660182853.cL(this, 43);
    }


    private String token;

    private Map<String, Object> formParams;
    private Map<String, Object> queryParams;
    private Map headers;
    private Map<String, Object> extras;
    private Map<String, Object> bodyParams;

    @Override
    public Map<String, Object> getParams() {
        return (Map<String, Object>) JniLib1660182853.cL(this, 44);
    }
}
