package com.galnolio.riskguard;

import android.util.Log;

/**
 * Reports the risk SDK's errors (negative codes such as "-101", or wrapped messages) to the log.
 */
public class ErrorReporter {
    public static void report(String error) {
        Log.w("RiskGuard", "error " + error);
    }
}
