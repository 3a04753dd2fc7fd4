package com.galnolio.riskguard;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes values (udid, preferences, messages) as Base64 text, and error messages for reporting.
 */
public class ErrorWrapper {
    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String wrap(String errorMessage) {
        return encode(errorMessage);
    }
}
