package com.misarel.everisk00.core;

/**
 * Kinds of online risk reports a service can be registered for.
 */
public enum Type {
    START,
    UDID,
    ROOT,
    EMULATOR
}
