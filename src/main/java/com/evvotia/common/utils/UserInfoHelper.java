package com.evvotia.common.utils;

import com.orhanobut.hawk.Hawk;

/**
 * The logged-in user's details, kept in Hawk. Each key is the field name in lower camel case
 * ("token", "id", "csmCode", ...), because other code reads those keys from Hawk directly.
 */
public class UserInfoHelper {

    private static String get(String key) {
        return Hawk.get(key, "");
    }

    public static String getToken() {
        return get("token");
    }

    public static void setToken(String token) {
        Hawk.put("token", token);
    }

    public static String getId() {
        return get("id");
    }

    public static void setId(String id) {
        Hawk.put("id", id);
    }

    public static String getName() {
        return get("name");
    }

    public static void setName(String name) {
        Hawk.put("name", name);
    }

    public static String getProfilePhoto() {
        return get("profilePhoto");
    }

    public static void setProfilePhoto(String profilePhoto) {
        Hawk.put("profilePhoto", profilePhoto);
    }

    public static String getPhone() {
        return get("phone");
    }

    public static void setPhone(String phone) {
        Hawk.put("phone", phone);
    }

    public static String getMarketUserCode() {
        return get("marketUserCode");
    }

    public static void setMarketUserCode(String marketUserCode) {
        Hawk.put("marketUserCode", marketUserCode);
    }

    public static String getUserName() {
        return get("userName");
    }

    public static void setUserName(String userName) {
        Hawk.put("userName", userName);
    }

    public static String getMarketName() {
        return get("marketName");
    }

    public static void setMarketName(String marketName) {
        Hawk.put("marketName", marketName);
    }

    public static String getType() {
        return get("type");
    }

    public static void setType(String type) {
        Hawk.put("type", type);
    }

    public static String getCsmCode() {
        return get("csmCode");
    }

    public static void setCsmCode(String csmCode) {
        Hawk.put("csmCode", csmCode);
    }

    public static String getMarketCsmCode() {
        return get("marketCsmCode");
    }

    public static void setMarketCsmCode(String marketCsmCode) {
        Hawk.put("marketCsmCode", marketCsmCode);
    }

    public static String getMarketId() {
        return get("marketId");
    }

    public static void setMarketId(String marketId) {
        Hawk.put("marketId", marketId);
    }

    public static String getGroupName() {
        return get("groupName");
    }

    public static void setGroupName(String groupName) {
        Hawk.put("groupName", groupName);
    }

    public static void setPassWord(String passWord) {
        Hawk.put("passWord", passWord);
    }

    /**
     * Logout: removes the user's details kept above; other Hawk keys stay.
     */
    public static void deleteUserInfo() {
        for (String key : new String[]{"token", "id", "name", "profilePhoto", "phone", "marketUserCode", "userName",
                "marketName", "type", "csmCode", "marketCsmCode", "marketId", "groupName", "passWord"}) {
            Hawk.delete(key);
        }
    }
}
