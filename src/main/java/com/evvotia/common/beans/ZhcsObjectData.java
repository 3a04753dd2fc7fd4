package com.evvotia.common.beans;

/**
 * Reply of the main app's server with one object: code "0" is success, "405" an expired login.
 * Login replies also carry the token and the user.
 */
public class ZhcsObjectData {

    private String code;
    private String msg;
    private Data data;
    private String token;
    private Data user;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    public Data getUser() {
        return user;
    }
}
