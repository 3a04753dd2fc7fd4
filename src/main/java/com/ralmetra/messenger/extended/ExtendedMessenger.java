/*
 * Process-wide MessengerBase whose three send operations, one synchronous and two asynchronous,
 * all pass their arguments to JniLib1660182853. getInstance creates the shared instance lazily,
 * but the constructor is public, so separate instances can still be made.
 */
package com.ralmetra.messenger.extended;

import android.os.Handler;

import com.ralmetra.common.RequestCallback;
import com.fort.andJni.JniLib1660182853;

import java.util.Map;

/**
 * 请求服务类
 */
public class ExtendedMessenger extends MessengerBase{

	/**
	 * 静态实例
	 */
	private static MessengerBase instance;

	/**
	 * 默认构造函数
	 */
    public ExtendedMessenger() {
    }

	/**
	 * 获取单例实例，或者生成
	 * @return 发送服务单例实例
	 */
    public static MessengerBase getInstance() {
        // The null check is repeated inside the lock so that two threads racing past the first
        // check still create only one instance.
        if(instance==null){
            synchronized (ExtendedMessenger.class) {
                if(instance==null){
                    instance = new ExtendedMessenger();
                }
            }
        }
        return instance;
    }

	/**
	 * The returned object is cast to a raw Map, so a non-Map return fails with ClassCastException.
	 */
	@Override
	public Map<String, Object> sendSync(String actionCode,
			Map<String, Object> params) {
		return (Map) JniLib1660182853.cL(this, actionCode, params, 73);
	}

	@Override
	public void sendWithHandler(int method, String actionCode,
                           Map<String, Object> params, Handler handler) {
		JniLib1660182853.cV(this, method, actionCode, params, handler, 74);
	}

	@Override
	public void sendWithCallback(int method, String actionCode,
                           Map<String, Object> params, RequestCallback callback) {
		JniLib1660182853.cV(this, method, actionCode, params, callback, 75);
	}

}
