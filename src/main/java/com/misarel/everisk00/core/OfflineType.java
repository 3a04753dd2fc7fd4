package com.misarel.everisk00.core;

/**
 * Kinds of offline risk reports a service can be registered for.
 */
public enum OfflineType {
    RUN,
    UDID,
    ROOT,
    EMULATOR
}
