/*
 * Offers static logging entry points by tag and message, each passing its arguments and an index
 * to JniLib1660182853. It also has a public static enabled flag and a helper that writes long text
 * to android.util.Log in parts of at most 5000 characters.
 */
package com.ralmetra.log;

import android.util.Log;

import com.fort.andJni.JniLib1660182853;

public class Logger {
    public static boolean enabled;

    public Logger() {
        JniLib1660182853.cV(this, 198);
    }

    // Prints the message in chunks of 5000 characters; priority 1 = error, 2 = debug, 3 = warn, 4 = info, 5 = verbose
    private static void printChunks(int priority, String tag, String message) {
        // The loop runs length/5000 + 1 times, so a 12000-character message gives the parts
        // 0–5000, 5000–10000 and 10000–12000.
        for (int i = 0; i <= message.length() / 5000; i++) {
            int start = i * 5000;
            int end = (i + 1) * 5000;
            // Clamps the last part's end to the message length, so substring never runs past the
            // end.
            end = end > message.length() ? message.length() : end;
            // A priority outside 1 to 5 matches no case and logs nothing; case 5 logs and then
            // falls into default, which only leaves the switch.
            switch (priority) {
                case 2:
                    Log.d(tag, message.substring(start, end));
                    break;
                case 4:
                    Log.i(tag, message.substring(start, end));
                    break;
                case 3:
                    Log.w(tag, message.substring(start, end));
                    break;
                case 1:
                    Log.e(tag, message.substring(start, end));
                    break;
                case 5:
                    Log.v(tag, message.substring(start, end));
                default:
                    break;
            }
        }
    }

    public static void log(String tag, String message) {
        JniLib1660182853.cV(tag, message, 199);
    }

    public static void logWithThrowable(String tag, String message, Throwable t) {
        JniLib1660182853.cV(tag, message, t, 200);
    }

    public static void debug(String tag, String message) {
        JniLib1660182853.cV(tag, message, 201);
    }

    public static void info(String tag, String message) {
        JniLib1660182853.cV(tag, message, 202);
    }

    public static void warn(String tag, String message) {
        JniLib1660182853.cV(tag, message, 203);
    }

    public static void warnWithThrowable(String tag, String message, Throwable t) {
        JniLib1660182853.cV(tag, message, t, 204);
    }

    public static void error(String tag, String message) {
        JniLib1660182853.cV(tag, message, 205);
    }
}
