package com.galnolio.riskguard;

import org.json.JSONObject;

/**
 * Configuration of the online and offline risk reports.
 */
public class RiskConfig {
    public static RiskConfig instance = new RiskConfig();

    public JSONObject onlineConfig = new JSONObject();
    public JSONObject offlineConfig = new JSONObject();

    public JSONObject getInfo() {
        return onlineConfig;
    }
}
