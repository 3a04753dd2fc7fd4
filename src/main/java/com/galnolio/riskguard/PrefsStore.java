/*
 * Gives static, lock-guarded access to one shared SharedPreferences held in the prefs field, for
 * int and string values. Every accessor first asks isReady(), then reads prefs under the
 * PrefsStore class lock and treats a null prefs as not ready. Failures never propagate: they
 * become false, the default value or null. Strings can pass through ErrorWrapper.encode on write
 * and ErrorWrapper.decode on read, so a key must use the same isEncode flag on both sides.
 */
package com.galnolio.riskguard;

import android.content.SharedPreferences;

import com.misarel.andJni.JniLib1632994834;

public class PrefsStore {

    public static void logError(String key) {
        JniLib1632994834.cV(key, 74);
    }

    /**
     * Shared by all accessors and assigned nowhere in this class; while it is null every read
     * returns its default and every write returns false.
     */
    public static SharedPreferences prefs;

    public static boolean putInt2(String key, int value) {
        try {
            if (isReady()) {
                SharedPreferences prefs;
                // The lock covers only the read of the field. The edit and its asynchronous apply
                // run outside it on the captured reference.
                synchronized (PrefsStore.class) {
                    prefs = PrefsStore.prefs;
                    if (prefs == null) {
                        return false;
                    }
                }
                prefs.edit().putInt(key, value).apply();
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized boolean isReady() {
        return JniLib1632994834.cZ(75);
    }

    public static int getInt(String key, int defaultValue) {
        try {
            if (isReady()) {
                synchronized (PrefsStore.class) {
                    SharedPreferences prefs = PrefsStore.prefs;
                    if (prefs == null) {
                        return defaultValue;
                    }
                    // The caller's default is passed through, so a missing key, a not-ready store
                    // and a failed lookup all yield defaultValue.
                    return prefs.getInt(key, defaultValue);
                }
            }
            return defaultValue;
        } catch (Exception e) {
            logError(key);
            return defaultValue;
        }
    }

    public static String getString(String key, boolean isEncode) {
        try {
            if (!isReady()) {
                return null;
            }
            synchronized (PrefsStore.class) {
                SharedPreferences prefs = PrefsStore.prefs;
                if (prefs == null) {
                    return null;
                }
                // A missing key comes back as the empty string, so an absent value and a stored
                // empty string both map to null, and decode is never given empty input.
                String value = prefs.getString(key, "");
                if (value.length() == 0) {
                    return null;
                }
                if (isEncode) {
                    // Only applied when the value was written with isEncode set; reading an
                    // unencoded value this way throws into the catch, which logs the key and
                    // returns null.
                    value = ErrorWrapper.decode(value);
                }
                return value;
            }
        } catch (Exception e) {
            logError(key);
            return null;
        }
    }

    public static boolean putString2(String key, String value, boolean isEncode) {
        try {
            if (isReady()) {
                synchronized (PrefsStore.class) {
                    if (prefs == null) {
                        return false;
                    }
                    if (isEncode) {
                        value = ErrorWrapper.encode(value);
                    }
                }
                prefs.edit().putString(key, value).apply();
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
