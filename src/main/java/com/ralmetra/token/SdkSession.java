/*
 * Process-wide singleton that holds the current session's built id, sign, secret, payload, salt
 * and parameter map. buildId creates a request id and caches it for getBuiltId. convert and
 * applyMap run in native code. sign and extras have no Java setter here.
 */
package com.ralmetra.token;

import com.ralmetra.contact.SDKConfig;
import com.fort.andJni.JniLib1660182853;

import java.util.Map;
import java.util.Random;

/**
 * session
 *
 */

public class SdkSession {
    public final static int DEFAULT_VALUE = 0x00;
    private static SdkSession instance;

    private String builtId;
    private String sign;
    private String secret;
    private String payload;
    private Map params;
    private Map extras;
    private String salt;

    private SdkSession() {
    }

    public String getSecret() {
        return secret;
    }

    public static SdkSession getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SdkSession.class) {
                if (instance == null) {
                    instance = new SdkSession();
                }
            }
        }
        return instance;
    }

    public Map getParams() {
        return params;
    }

    public String buildId() {
        String seconds = String.valueOf(System.currentTimeMillis() / 1000);
        // The id is the prefix "908056", then the first three characters of SDKConfig.appCode,
        // then the whole seconds since the epoch, then six random digits. For example, appCode
        // "ABC9" with ten-digit seconds S gives "908056ABC" + S + six digits, 25 characters in
        // all. An appCode shorter than three characters throws StringIndexOutOfBoundsException.
        return builtId = "908056".concat(SDKConfig.appCode.substring(0, 3)).concat(seconds).concat(randomDigits(6));
    }

    public String randomDigits(int length) {
        String digits = "0123456789";
        // A new Random is made on every call. Each character is drawn from 0 to 9, so leading
        // zeros are kept, and a length of zero or less returns "".
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            buffer.append(digits.charAt(random.nextInt(10)));
        }
        return buffer.toString();
    }

    // body runs in native code, selected by the trailing index
    public String convert(String key) {
        return (String) JniLib1660182853.cL(this, key, 127);
    }

    public void applyMap(Map map) {
        JniLib1660182853.cV(this, map, 128);
    }

    public String getBuiltId() {
        return builtId;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getSalt() {
        return salt;
    }

    public String getSign() {
        return sign;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * Returns the value just stored, so the call can also be used as an expression.
     */
    public String setPayload(String pz) {
        this.payload = pz;
        return payload;
    }
}
