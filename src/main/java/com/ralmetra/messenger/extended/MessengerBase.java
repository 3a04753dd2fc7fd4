/*
 * Abstract MessageSender base whose constructor only passes the instance to JniLib1660182853.cV.
 */
package com.ralmetra.messenger.extended;

import com.fort.andJni.JniLib1660182853;

/**
 * 请求服务类
 */
public abstract class MessengerBase implements com.ralmetra.messenger.core.MessageSender{

	public MessengerBase() {
		JniLib1660182853.cV(this, 72);
	}

}
