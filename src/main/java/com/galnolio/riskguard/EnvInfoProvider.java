package com.galnolio.riskguard;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device environment the risk session runs in.
 */
public class EnvInfoProvider {
    public static EnvInfoProvider instance = new EnvInfoProvider();

    public JSONObject getInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND).put("model", Build.MODEL).put("sdk_int", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
