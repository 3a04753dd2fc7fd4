package com.galnolio.riskguard;

/**
 * Starts a StringBuilder for messages and names.
 */
public class StringUtil {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
