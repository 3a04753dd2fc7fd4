/*
 * Serializable receipt record of six strings: request journal number, event trace id, response
 * time, response date, response info and response code description. Each getter and setter carries
 * a @ParamName whose name equals the field's underscored spelling, giving both directions of
 * access the same external key. Both constructors and getBodyInfo are carried out in native code,
 * and the accessors only read or write the fields.
 */
package com.ralmetra.entity;

import base.core.model.annotation.ParamName;
import base.core.model.BodyInfo;

import com.fort.andJni.JniLib1660182853;

import java.io.Serializable;

/**
 * 回执信息
 *
 */

public class ReGroupMsg implements Serializable{

    private String Rqs_Jrnl_No;
    private String Sys_Evt_Trace_Id;
    private String Rsp_Tm;
    private String Rsp_Dt;
    private String Txn_Rsp_Inf;
    private String Txn_Rsp_Cd_Dsc;

    // body runs in native code, selected by the trailing index
    public BodyInfo getBodyInfo(BodyInfo param, BodyInfo httpParam){
        // The native result is cast to BodyInfo, so any other returned type fails here with a
        // ClassCastException.
        return (BodyInfo) JniLib1660182853.cL(this, param, httpParam, 130);
    }
	
	/**
	 * Argument order is journal number, trace id, time, date, info, code description; time comes
	 * before date, the reverse of the field order above, so swapping them is easy to miss.
	 */
	public ReGroupMsg(String rqsJnrlNo, String traceId, String rspTm, String rspDt,
                      String txnRspInf, String txnRspCdDsc) {
        JniLib1660182853.cV(this, rqsJnrlNo, traceId, rspTm, rspDt, txnRspInf, txnRspCdDsc, 132);
    }

    /**
     * Shorter form that takes only the journal number and the trace id.
     */
    public ReGroupMsg(String rqsJnrlNo, String traceId) {
        JniLib1660182853.cV(this, rqsJnrlNo, traceId, 131);
    }

    @ParamName(name = "Rqs_Jrnl_No")
    public String getRqs_Jrnl_No() {
        return Rqs_Jrnl_No;
    }

    @ParamName(name = "Rsp_Dt")
    public String getRsp_Dt() {
        return Rsp_Dt;
    }

    @ParamName(name = "Rsp_Tm")
    public String getRsp_Tm() {
        return Rsp_Tm;
    }

    @ParamName(name = "Sys_Evt_Trace_Id")
    public String getSys_Evt_Trace_Id() {
        return Sys_Evt_Trace_Id;
    }

    @ParamName(name = "Txn_Rsp_Cd_Dsc")
    public String getTxn_Rsp_Cd_Dsc() {
        return Txn_Rsp_Cd_Dsc;
    }

    @ParamName(name = "Txn_Rsp_Inf")
    public String getTxn_Rsp_Inf() {
        return Txn_Rsp_Inf;
    }


    /**
     * Each setter repeats its getter's key, so reading and writing a field use the same name.
     */
    @ParamName(name = "Rqs_Jrnl_No")
    public void setRqs_Jrnl_No(String rqs_Jrnl_No) {
        Rqs_Jrnl_No = rqs_Jrnl_No;
    }

    @ParamName(name = "Rsp_Dt")
    public void setRsp_Dt(String rsp_Dt) {
        Rsp_Dt = rsp_Dt;
    }

    @ParamName(name = "Rsp_Tm")
    public void setRsp_Tm(String rsp_Tm) {
        Rsp_Tm = rsp_Tm;
    }

    @ParamName(name = "Sys_Evt_Trace_Id")
    public void setSys_Evt_Trace_Id(String sys_Evt_Trace_Id) {
        Sys_Evt_Trace_Id = sys_Evt_Trace_Id;
    }

    @ParamName(name = "Txn_Rsp_Cd_Dsc")
    public void setTxn_Rsp_Cd_Dsc(String txn_Rsp_Cd_Dsc) {
        Txn_Rsp_Cd_Dsc = txn_Rsp_Cd_Dsc;
    }

    @ParamName(name = "Txn_Rsp_Inf")
    public void setTxn_Rsp_Inf(String txn_Rsp_Inf) {
        Txn_Rsp_Inf = txn_Rsp_Inf;
    }
}
