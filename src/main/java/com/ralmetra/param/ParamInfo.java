/*
 * One parameter entry made of a code, a value, a display name and a required flag. Both
 * constructors, init and toString are passed to native code, while the remaining members are
 * direct field accessors.
 */
package com.ralmetra.param;

import com.fort.andJni.JniLib1660182853;

/**
 * 参数
 */

public class ParamInfo {
	private String code;    // 参数编码
	private String value;   // 参数值
	private boolean required;   // 是否是必填字段
	private String name;    // 参数名

	// the bodies of the native-dispatched members are selected by the trailing index
	public ParamInfo(){
		JniLib1660182853.cV(this, 121);
	}

	// 初始化
	public ParamInfo(boolean isAll){
		// The isAll flag is passed straight to the native call together with the new object.
		JniLib1660182853.cV(this, isAll, 122);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Receives the code and name pair that setCode and setName would otherwise set one at a time.
	 */
	public void init(String _code, String _name){
		JniLib1660182853.cV(this, _code, _name, 119);
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isRequired() {
		return required;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		// The native result is cast to String.
		return (String) JniLib1660182853.cL(this, 120);
	}
}
