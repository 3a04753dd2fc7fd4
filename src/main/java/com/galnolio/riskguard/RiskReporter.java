package com.galnolio.riskguard;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports risk information. The risk engine that would send it is not part of this build, so
 * reports go to the log.
 */
public class RiskReporter {
    /** Reports the configuration for one kind of report (an OfflineType or a Type). */
    public static void report(JSONObject config, Enum<?> type) {
        JSONObject info = new JSONObject();
        try {
            info.put("type", type.name()).put("config", config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportInfo(info);
    }

    public static void reportInfo(JSONObject info) {
        Log.i("RiskGuard", "report " + info);
    }
}
