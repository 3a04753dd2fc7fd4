/*
 * Background thread that gets a token for SDK initialisation. run picks a secret:
 * SDKConfig.secretSign when configKey is non-empty, otherwise the "ScrtSgn" entry from
 * SdkSession's params. It then calls native requestToken with a TokenResult that starts as failed.
 * If the entry is missing, it posts that TokenResult with the params and code -1 to its
 * TokenHandler and returns. The handler is built in the constructor, so it runs on the
 * constructing thread's Looper.
 */
package com.ralmetra.token;

import android.os.Message;
import android.text.TextUtils;

import com.ralmetra.api.SDKInitListener;
import com.ralmetra.contact.SDKConfig;
import com.fort.andJni.JniLib1660182853;

import java.util.Map;

public class TokenThread extends Thread {
    protected int resultCode;
    protected String configKey;
    protected SDKInitListener listener;
    protected TokenHandler tokenHandler;

    public TokenThread(SDKInitListener listener, int resultCode, String configKey) {
        this.listener = listener;
        this.resultCode = resultCode;
        this.tokenHandler = new TokenHandler();
        this.configKey = configKey;
    }

    @Override
    public void run() {
        // The lock is on the class, so run bodies of all TokenThread instances execute one at a
        // time.
        synchronized (TokenThread.class) {
            TokenResult tokenResult = new TokenResult(false, listener);
            String mkhPwd;
            // TextUtils.isEmpty is true for both null and "", so either one falls through to the
            // session params.
            if (!TextUtils.isEmpty(configKey)) {
                mkhPwd = SDKConfig.secretSign;
            } else {
                // The params must already be set on SdkSession; if they are null, the containsKey
                // call below throws NullPointerException.
                Map<String, Object> params = SdkSession.getInstance().getParams();
                // In this branch the constructor's resultCode is replaced by -1, even when
                // "ScrtSgn" is present and the request goes ahead.
                resultCode = -1;

                // without a "ScrtSgn" entry the failure is reported to the handler
                if (!params.containsKey("ScrtSgn")) {
                    tokenResult.setParams(params);
                    Message message = Message.obtain();
                    message.obj = tokenResult;
                    message.arg1 = resultCode;
                    tokenHandler.sendMessage(message);
                    return;
                }
                // String.valueOf turns a stored null into the four-letter text "null" instead of
                // throwing.
                mkhPwd = String.valueOf(params.get("ScrtSgn"));
            }
            requestToken(tokenResult, mkhPwd);
        }
    }

    // body runs in native code, selected by the trailing index
    public void requestToken(final TokenResult tokenResult, final String mkhPwd) {
        JniLib1660182853.cV(this, tokenResult, mkhPwd, 126);
    }

    /**
     * Inner class, so each result holds its TokenThread; the native constructor call receives that
     * enclosing instance as well.
     */
    public class TokenResult{
        private boolean success;
        private SDKInitListener listener;
        private Map<String, Object> params;

        public TokenResult(boolean success, SDKInitListener listener) {
            JniLib1660182853.cV(this, TokenThread.this, success, listener, 125);
        }

        public SDKInitListener getListener() {
            return listener;
        }

        public void setParams(Map<String, Object> params) {
            this.params = params;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }
}
