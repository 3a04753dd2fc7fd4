package com.ralmetra.util;

import com.ralmetra.contact.ContactHelper;
import com.ralmetra.g.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device information a page asks for with isGetDeviceInfo: device id, IP and MAC address, as
 * JSON text under the names of the request headers.
 */
public class DeviceInfo {
    public static String getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("Eqmt_ID_No", DeviceUtils.getImei());
            info.put("IP_Adr", NetworkUtil.getIpAddress());
            info.put("MAC_Adr", NetworkUtil.getMacAddress(ContactHelper.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }
}
