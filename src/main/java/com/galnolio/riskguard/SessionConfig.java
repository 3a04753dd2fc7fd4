package com.galnolio.riskguard;

import android.content.Context;

/**
 * How a risk session runs: online unless configured otherwise.
 */
public class SessionConfig {
    public boolean offlineMode;
    public boolean offlineAllowed;
    public boolean localOnly;

    public SessionConfig(Context context, String token, String basePackage) {
    }
}
