/*
 * Describes a remotely hosted extension and asks a server whether a newer client build exists.
 * checkUpgrade builds a client_upgrade JSON request from the device udid, package name, session
 * version code and current time. It encrypts the request with MessageCipher, wraps it with
 * ErrorWrapper.encode and posts it through NetworkClient with retries. The reply is unwrapped in
 * the reverse order. On status 1 with a non-empty url, the url field becomes either that absolute
 * address or one built from the session's first path. Failures are kept in error, which getError
 * exposes.
 */
package com.galnolio.riskguard;

import android.text.TextUtils;

import com.misarel.andJni.JniLib1632994834;

import java.util.List;

import org.json.JSONObject;

public class RemoteExtension implements ExtensionApi {

    public final String encodeMessage(String param) {
        return (String) JniLib1632994834.cL(this, param, 81);
    }

    public final String pluginName;

    public final String pluginVersion;

    public String url;

    public String message;

    @Override
    public String getError() {
        return error;
    }

    /**
     * Set to false by the constructor; nothing in this class changes it afterwards.
     */
    public boolean upgraded;

    /**
     * Null until checkUpgrade fails; then it holds the text of the most recent failure.
     */
    public String error;

    public JSONObject configJson;

    public RemoteExtension(String url, String message, String pluginVersion, String pluginName, List<String> paths) {
        this.url = url;
        this.message = message;
        this.pluginName = pluginName;
        this.pluginVersion = pluginVersion;
        this.upgraded = false;
    }

    @Override
    public boolean checkUpgrade() {
        try {
            String requestUrl = encodeMessage("client_upgrade");
            JSONObject request = new JSONObject();
            request.put("type", "client_upgrade").put("udid", DeviceManager.instance.getUdid())
                    .put("pkg_name", RiskSession.instance.context.getPackageName())
                    .put("version", RiskSession.instance.versionCode).put("client_time", System.currentTimeMillis());
            String plain = request.toString();
            String response = null;
            String body;
            try {
                String encrypted = MessageCipher.encrypt(plain);
                if (encrypted != null) {
                    body = ErrorWrapper.encode(encrypted);
                } else {
                    body = null;
                }
            } catch (Exception e) {
                String failure = "encode message failed! " + e;
                error = failure;
                return false;
            }
            byte[] reply = null;
            // up to three attempts, 15 seconds apart
            for (int attempt = 0; attempt < 3; attempt++) {
                // Makes up to three posts and sleeps 15 s after every null reply, the last one
                // included. A server that never answers therefore holds the calling thread for
                // about 45 s before the error is set.
                reply = NetworkClient.getInstance().post(requestUrl, body.getBytes());
                if (reply != null) {
                    break;
                }
                Thread.sleep(15000L);
            }
            if (reply == null) {
                error = "get config " + requestUrl + " error";
                return false;
            }
            try {
                MessageCipher.decrypt(ErrorWrapper.decode(new String(reply)));
            } catch (Exception e) {
            }
            try {
                response = MessageCipher.decrypt(ErrorWrapper.decode(new String(reply)));
            } catch (Exception e) {
            }
            // If the reply cannot be unwrapped, response stays null and building the JSONObject
            // fails. The outer catch turns that into the 'remote extension is invalid' error.
            JSONObject result = new JSONObject(response);
            // status defaults to 0 and url to empty, so a reply missing either field returns false
            // and leaves url unchanged.
            if (1 == result.optInt("status", 0) && !TextUtils.isEmpty(result.optString("url", ""))) {
                String path = result.getString("url");
                if (path.startsWith("http")) {
                    this.url = path;
                } else {
                    this.url = (String) RiskSession.instance.getPaths().get(0);
                    if (this.url.endsWith("/plugin/") || this.url.endsWith("/plugin")) {
                        this.url = this.url.substring(0, this.url.length() - 7);
                    }
                    if (this.url.endsWith("/")) {
                        this.url = this.url.substring(0, this.url.length() - 1);
                    }
                    this.url = String.format("%s/%s/%s", this.url, "1", path);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            error = String.format("remote extension is invalid : %s", e.getLocalizedMessage());
        }
        return false;
    }

    @Override
    public byte[] fetchBytes(String fileName) {
        return (byte[]) JniLib1632994834.cL(this, fileName, 80);
    }

    @Override
    public String getUrl() {
        return (String) JniLib1632994834.cL(this, 82);
    }

    public final void reset() {
        JniLib1632994834.cV(this, 83);
    }
}
