package com.ralmetra.http;

/**
 * The answer to one HTTP request: success, the HTTP code, the body, or an error code and message.
 */
public class RspMsg {
    private boolean success;
    private String rspCode;
    private String rspBody;
    private String errorCode;
    private String errorMsg;

    public RspMsg(boolean success) {
        this.success = success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getRspCode() {
        return rspCode;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public void setRspBody(String rspBody) {
        this.rspBody = rspBody;
    }

    public void setError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
