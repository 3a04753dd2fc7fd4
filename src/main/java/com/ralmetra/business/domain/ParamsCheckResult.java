/*
 * Carries the outcome of a parameter check: a success flag plus request journal number, response
 * date and time, trace id, response code description and response information. The strings carry
 * FieldName annotations, and each getter repeats its field's annotation. Every constructor,
 * setErrorMessage and toString pass their arguments, with the instance and a number, to
 * JniLib1660182853; only the plain getters and setters read or write the fields directly.
 */
package com.ralmetra.business.domain;

import thirdparty.json.core.annotation.FieldName;

import com.fort.andJni.JniLib1660182853;

/**
 * 用于返回校验结果
 */
public class ParamsCheckResult {
	
	/**
	 * 是否校验成功
	 */
	private boolean isSuccess;
	
	/**
	 * 请求日志号
	 */
	@FieldName(name = "Rqs_Jrnl_No")
	private String Rqs_Jrnl_No;
	
	/**
	 * 应答日期
	 */
	@FieldName(name = "Rsp_Dt")
	private String Rsp_Dt;
	
	/**
	 * 应答时间
	 */
	@FieldName(name = "Rsp_Tm")
	private String Rsp_Tm;
	
	/**
	 * 系统事件跟踪ID
	 */
	@FieldName(name = "")
	private String Sys_Evt_Trace_Id;
	
	/**
	 * 交易响应代码描述
	 */
	@FieldName(name = "Txn_Rsp_Cd_Dsc")
	private String Txn_Rsp_Cd_Dsc;
	
	/**
	 * 交易响应信息
	 */
	@FieldName(name = "Txn_Rsp_Inf")
	private String Txn_Rsp_Inf;

	/**
	 * Takes the six string values and no success flag; they go with the instance to
	 * JniLib1660182853.cV rather than being assigned here.
	 */
	public ParamsCheckResult(String rqs_Jrnl_No, String rsp_Dt, String rsp_Tm, String sys_Evt_Trace_Id,
			String txn_Rsp_Cd_Dsc, String txn_Rsp_Inf) {
		JniLib1660182853.cV(this, rqs_Jrnl_No, rsp_Dt, rsp_Tm, sys_Evt_Trace_Id, txn_Rsp_Cd_Dsc, txn_Rsp_Inf, 59);
	}

	public ParamsCheckResult(boolean isSuccess, String rqs_Jrnl_No, String rsp_Dt, String rsp_Tm,
			String sys_Evt_Trace_Id, String txn_Rsp_Cd_Dsc, String txn_Rsp_Inf) {
		// Same six strings as the previous constructor plus the success flag, handed over in the
		// same order as the parameters.
		JniLib1660182853.cV(this, isSuccess, rqs_Jrnl_No, rsp_Dt, rsp_Tm, sys_Evt_Trace_Id, txn_Rsp_Cd_Dsc, txn_Rsp_Inf, 64);
	}

	/**
	 * Shorter form: success flag, journal number, response date and time only.
	 */
	public ParamsCheckResult(boolean isSuccess, String rqs_Jrnl_No, String rsp_Dt, String rsp_Tm){
		JniLib1660182853.cV(this, isSuccess, rqs_Jrnl_No, rsp_Dt, rsp_Tm, 63);
	}
	
	/**
	 * Shorter form: success flag, journal number and response date only.
	 */
	public ParamsCheckResult(boolean isSuccess, String rqs_Jrnl_No, String rsp_Dt){
		JniLib1660182853.cV(this, isSuccess, rqs_Jrnl_No, rsp_Dt, 62);
	}
	
	/**
	 * Shorter form: success flag and journal number only.
	 */
	public ParamsCheckResult(boolean isSuccess, String rqs_Jrnl_No){
		JniLib1660182853.cV(this, isSuccess, rqs_Jrnl_No, 61);
	}
	
	/**
	 * Shortest form, taking only the success flag.
	 */
	public ParamsCheckResult(boolean isSuccess){
		JniLib1660182853.cV(this, isSuccess, 60);
	}

	/**
	 * Takes the same six strings as the first constructor but applies them to an existing
	 * instance, so a result can be reused after construction.
	 */
	public void setErrorMessage(String rqs_Jrnl_No, String rsp_Dt, String rsp_Tm, String sys_Evt_Trace_Id,
                                String txn_Rsp_Cd_Dsc, String txn_Rsp_Inf) {
		JniLib1660182853.cV(this, rqs_Jrnl_No, rsp_Dt, rsp_Tm, sys_Evt_Trace_Id, txn_Rsp_Cd_Dsc, txn_Rsp_Inf, 56);
	}

	/**
	 * Takes a code and a message instead of the named response fields; how they map onto the
	 * fields is decided in JniLib1660182853.cV.
	 */
	public ParamsCheckResult(String code, String message){
		JniLib1660182853.cV(this, code, message, 58);
	}

	/**
	 * The getter carries the same FieldName as its field, so the name holds whether the field or
	 * the accessor is read.
	 */
	@FieldName(name = "Rqs_Jrnl_No")
	public String getRqs_Jrnl_No() {
		return Rqs_Jrnl_No;
	}

	public void setRqs_Jrnl_No(String rqs_Jrnl_No) {
		Rqs_Jrnl_No = rqs_Jrnl_No;
	}

	@FieldName(name = "Rsp_Dt")
	public String getRsp_Dt() {
		return Rsp_Dt;
	}

	public void setRsp_Dt(String rsp_Dt) {
		Rsp_Dt = rsp_Dt;
	}

	@FieldName(name = "Rsp_Tm")
	public String getRsp_Tm() {
		return Rsp_Tm;
	}

	public void setRsp_Tm(String rsp_Tm) {
		Rsp_Tm = rsp_Tm;
	}

	@FieldName(name = "")
	public String getSys_Evt_Trace_Id() {
		return Sys_Evt_Trace_Id;
	}

	public void setSys_Evt_Trace_Id(String sys_Evt_Trace_Id) {
		Sys_Evt_Trace_Id = sys_Evt_Trace_Id;
	}

	@FieldName(name = "Txn_Rsp_Cd_Dsc")
	public String getTxn_Rsp_Cd_Dsc() {
		return Txn_Rsp_Cd_Dsc;
	}

	public void setTxn_Rsp_Cd_Dsc(String txn_Rsp_Cd_Dsc) {
		Txn_Rsp_Cd_Dsc = txn_Rsp_Cd_Dsc;
	}

	@FieldName(name = "Txn_Rsp_Inf")
	public String getTxn_Rsp_Inf() {
		return Txn_Rsp_Inf;
	}

	public void setTxn_Rsp_Inf(String txn_Rsp_Inf) {
		Txn_Rsp_Inf = txn_Rsp_Inf;
	}
	
	/**
	 * The success flag has no FieldName annotation, unlike the string fields and their getters.
	 */
	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}


	@Override
	public String toString() {
		// The text comes from JniLib1660182853.cL and is cast to String, so a non-String return
		// fails here with ClassCastException.
		return (String) JniLib1660182853.cL(this, 57);
	}
}
