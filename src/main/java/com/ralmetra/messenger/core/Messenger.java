/*
 * Process-wide MessageSender created on first use, with a synchronous send and two asynchronous
 * sends, one through a Handler and one through a RequestCallback. Each send passes the method,
 * action code and parameters to JniLib1660182853.
 */
package com.ralmetra.messenger.core;

import android.os.Handler;

import com.ralmetra.common.RequestCallback;
import com.ralmetra.messenger.standard.DefaultMessenger;
import com.fort.andJni.JniLib1660182853;

import java.util.Map;

/**
 * 请求服务类
 */
public class Messenger implements MessageSender{
	
	/**
	 * 静态实例
	 */
	private static MessageSender instance;
	
	/**
	 * 私有构造函数，确保单例生成
	 */
	private Messenger(){
	}
	
	/**
	 * 获取单例实例，或者生成
	 * @return 发送服务单例实例
	 */
	public static MessageSender getInstance(){
		// Double-checked creation: the unlocked check skips the lock once the instance exists, and
		// the second check inside the lock stops two threads that both saw null from building two
		// instances.
		if(instance==null){
			synchronized (DefaultMessenger.class) {
				if(instance==null){
					// The lock is held on DefaultMessenger.class, so this creation also waits on
					// any thread creating a DefaultMessenger.
					instance = new Messenger();
				}
			}
		}
		return instance;
	}

	@Override
	public Map<String, Object> sendSync(String actionCode,
			Map<String, Object> params) {
		return (Map) JniLib1660182853.cL(this, actionCode, params, 65);
	}

	@Override
	public void sendWithHandler(int method, String actionCode,
                           Map<String, Object> params, Handler handler) {
		JniLib1660182853.cV(this, method, actionCode, params, handler, 66);
	}

	@Override
	public void sendWithCallback(int method, String actionCode,
                           Map<String, Object> params, RequestCallback callback) {
		JniLib1660182853.cV(this, method, actionCode, params, callback, 67);
	}

}
