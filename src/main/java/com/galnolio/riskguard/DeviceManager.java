package com.galnolio.riskguard;

import android.content.Context;
import android.util.Log;

import com.misarel.everisk00.core.RiskStubAPI;

/**
 * The device side of a risk session: its udid, and the device messages of the risk engine.
 */
public class DeviceManager {
    public static DeviceManager instance;

    private final Context context;
    private final boolean offlineMode;

    DeviceManager(Context context, boolean offlineMode) {
        this.context = context;
        this.offlineMode = offlineMode;
    }

    public static void start(Context context, boolean offlineMode) {
        instance = new DeviceManager(context, offlineMode);
    }

    public String getUdid() {
        return RiskStubAPI.loadOldUdid(context);
    }

    public void handle(Object message) {
        Log.i("RiskGuard", "device message " + message);
    }
}
