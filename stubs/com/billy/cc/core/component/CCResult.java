/*
 * Stand-in for CC's CCResult (component bus com.billy.cc, not served by Maven Central): the
 * answer of a component call, with the members the tree uses.
 */
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

/** Outcome of a component call: success with a data map, or an error with a message. */
public class CCResult {
    private final boolean success;
    private final String errorMessage;
    private final Map<String, Object> dataMap = new HashMap<>();

    private CCResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public static CCResult success() {
        return new CCResult(true, null);
    }

    public static CCResult success(String key, Object value) {
        CCResult result = success();
        result.dataMap.put(key, value);
        return result;
    }

    public static CCResult success(Map<String, ?> data) {
        CCResult result = success();
        if (data != null) {
            result.dataMap.putAll(data);
        }
        return result;
    }

    public static CCResult error(String message) {
        return new CCResult(false, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        return (T) dataMap.get(key);
    }

    @Override
    public String toString() {
        return success ? "CCResult{success, data=" + dataMap.keySet() + "}" : "CCResult{error: " + errorMessage + "}";
    }
}
