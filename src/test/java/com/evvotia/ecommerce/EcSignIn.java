package com.evvotia.ecommerce;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.common.utils.Utils;
import com.evvotia.ecommerce.utils.Util;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import server.StandInServer;

/** Signs a seed user in as the host app leaves him for the e-commerce module: token and ids stored. */
public final class EcSignIn {

    private EcSignIn() {
    }

    /** The host app's ids of the manager (u1) as the goods screens read them; the e-commerce ids not fetched yet. */
    public static void hostIds() {
        UserInfoHelper.setCsmCode("CSM0001");
        UserInfoHelper.setMarketCsmCode("MCSM0001");
        Util.INSTANCE.setUserId("");
        Util.INSTANCE.setCustomerId("");
    }

    public static JsonObject as(StandInServer server, String phone) {
        JsonObject user = server.state().userByPhone(phone);
        String token = server.state().tokenOf(phone);
        UserInfoHelper.setToken(token);
        Utils.token = token;
        Hawk.put("csmCode", user.get("csmCode").getAsString());
        Hawk.put("marketCsmCode", user.get("marketCsmCode").getAsString());
        Hawk.put("name", user.get("name").getAsString());
        Hawk.put("phone", phone);
        Util.INSTANCE.setUserId(user.get("csmCode").getAsString());
        Util.INSTANCE.setCustomerId(user.get("marketCsmCode").getAsString());
        return user;
    }
}
