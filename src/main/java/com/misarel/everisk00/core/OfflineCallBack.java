package com.misarel.everisk00.core;

/**
 * Service registered with RiskStubAPI.registerOfflineService for offline reports.
 */
public interface OfflineCallBack {
}
