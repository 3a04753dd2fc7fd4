package com.ralmetra.trace;

import java.util.UUID;

/**
 * Gives each request its own trace id (Sys_Evt_Trace_Id header).
 */
public class TraceIdManager {
    private static final TraceIdManager instance = new TraceIdManager();

    public static TraceIdManager getInstance() {
        return instance;
    }

    public String getTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
