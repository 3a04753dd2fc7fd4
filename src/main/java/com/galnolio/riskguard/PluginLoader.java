package com.galnolio.riskguard;

import android.util.Log;

/**
 * Receives the risk engine's plugin messages. The engine's plugins are not part of this build, so
 * the messages go to the log.
 */
public class PluginLoader {
    private static final PluginLoader instance = new PluginLoader();

    public static PluginLoader getInstance() {
        return instance;
    }

    public void handle(Object message) {
        Log.i("RiskGuard", "plugin message " + message);
    }
}
