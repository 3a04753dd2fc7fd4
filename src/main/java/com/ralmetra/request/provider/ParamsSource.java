package com.ralmetra.request.provider;

import java.util.Map;

/**
 * Gives the parameters common to every request and those of one request.
 */
public interface ParamsSource {
    Map<String, Object> getCommonParams();

    Map<String, Object> getRequestParams(String requestType, String data);
}
