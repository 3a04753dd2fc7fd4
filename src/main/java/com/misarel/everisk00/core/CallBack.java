package com.misarel.everisk00.core;

/**
 * Service registered with RiskStubAPI.registerService for online reports.
 */
public interface CallBack {
}
