/*
 * Process-wide ParamsSource that supplies common parameters and per-request parameters as maps,
 * both obtained through JniLib1660182853.cL.
 */
package com.ralmetra.request.provider;

import com.fort.andJni.JniLib1660182853;

import java.util.Map;

public class ParamsProvider implements ParamsSource{
	
	/**
	 * 静态实例
	 */
	private static ParamsSource instance;
	
	/**
	 * 私有构造函数，确保单例生成
	 */
	private ParamsProvider(){
	}
	
	/**
	 * 获取单例实例，或者生成
	 * @return 参数提供者单例实例
	 */
	public static ParamsSource getInstance(){
		// The private constructor makes this method the only way to get an instance, and the
		// second null check under the lock keeps racing threads to a single one.
		if(instance==null){
			synchronized (ParamsProvider.class) {
				if(instance==null){
					instance = new ParamsProvider();
				}
			}
		}
		return instance;
	}
	
	@Override
	public Map<String, Object> getCommonParams() {
		return (Map) JniLib1660182853.cL(this, 6);
	}

	@Override
	public Map<String, Object> getRequestParams(String requestType, String data) {
		return (Map) JniLib1660182853.cL(this, requestType, data, 7);
	}

}
