package com.ralmetra.http;

/**
 * HTTP request methods.
 */
public enum RequestMethod {
    POST("POST");

    private final String method;

    RequestMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
