/*
 * Process-wide MessageChannel that offers one synchronous request and two asynchronous ones,
 * through a Handler or a RequestCallback. Each passes the method, action code and parameters to
 * JniLib1660182853. The instance is created lazily under a lock, though the public constructor
 * also allows direct creation.
 */
package com.ralmetra.messenger.standard;

import android.os.Handler;

import com.ralmetra.common.RequestCallback;
import com.fort.andJni.JniLib1660182853;

import java.util.Map;

/**
 * 请求服务类
 */
public class DefaultMessenger implements MessageChannel{

	/**
	 * 静态实例
	 */
	private static MessageChannel instance;

	/**
	 * 默认构造函数
	 */
    public DefaultMessenger() {
        JniLib1660182853.cV(this, 71);
    }

	/**
	 * 获取单例实例，或者生成
	 * @return 发送服务单例实例
	 */
    public static MessageChannel getInstance() {
        // Double-checked creation: only callers that see null take the lock, and the second check
        // keeps a racing thread from replacing an instance that is already built.
        if(instance==null){
            synchronized (DefaultMessenger.class) {
                if(instance==null){
                    instance = new DefaultMessenger();
                }
            }
        }
        return instance;
    }

	/**
	 * The result is cast to a raw Map, so a non-Map return fails with ClassCastException.
	 */
	@Override
	public Map<String, Object> request(String actionCode,
			Map<String, Object> params) {
		return (Map) JniLib1660182853.cL(this, actionCode, params, 68);
	}

	@Override
	public void requestWithHandler(int method, String actionCode,
                           Map<String, Object> params, Handler handler) {
		JniLib1660182853.cV(this, method, actionCode, params, handler, 69);
	}

	@Override
	public void requestWithCallback(int method, String actionCode,
                           Map<String, Object> params, RequestCallback callback) {
		JniLib1660182853.cV(this, method, actionCode, params, callback, 70);
	}

}
