package com.ralmetra.params.base;

import com.ralmetra.business.domain.ParamsCheckResult;

import java.util.Map;

/**
 * A set of request parameters: prepared, checked and turned into request data.
 */
public abstract class BaseParamsHandler {
    public abstract void prepare();

    public abstract String buildRequestData();

    public abstract ParamsCheckResult checkParam(String key);

    public abstract void process();

    public abstract ParamsCheckResult checkRequiredParams();

    public abstract ParamsCheckResult checkParamFormat();

    public abstract void initParams();

    public abstract ParamsCheckResult checkAllParams();

    public abstract Map<String, Object> getParams();
}
