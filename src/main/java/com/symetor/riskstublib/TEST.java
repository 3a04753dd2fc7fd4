/*
 * Holds one record of seventeen values as a plain data class, each private field paired with a
 * getter and a setter and no other logic. Field and accessor names keep their underscores, for
 * example getVersion_client and setSelf_md5, so any code that derives property names from
 * accessors sees those exact spellings. Setters store what they are given with no null, format or
 * range checks, and nothing ties fields together.
 */
package com.symetor.riskstublib;

import java.util.List;

public class TEST {
    private String udid;
    private String version_client;
    private String version;
    private String agent_id;
    private String self_md5;
    /**
     * Primitive long, so it defaults to 0 rather than null until set.
     */
    private long start_id;
    /**
     * Primitive int; defaults to 0 when never set.
     */
    private int msg_id;
    private String protol_type;
    private String platform;
    private String client_time;
    private String ip_lan;
    private String net_type;
    private String type;
    private String name;
    private String detail;
    /**
     * Primitive double defaulting to 0.0; setCredibility accepts any value, including negatives
     * and NaN.
     */
    private double credibility;
    /**
     * Defaults to null, so readers must handle a missing list.
     */
    private List<String> credibility_reason;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getVersion_client() {
        return version_client;
    }

    public void setVersion_client(String version_client) {
        this.version_client = version_client;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getSelf_md5() {
        return self_md5;
    }

    public void setSelf_md5(String self_md5) {
        this.self_md5 = self_md5;
    }

    public long getStart_id() {
        return start_id;
    }

    public void setStart_id(long start_id) {
        this.start_id = start_id;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public String getProtol_type() {
        return protol_type;
    }

    public void setProtol_type(String protol_type) {
        this.protol_type = protol_type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getClient_time() {
        return client_time;
    }

    public void setClient_time(String client_time) {
        this.client_time = client_time;
    }

    public String getIp_lan() {
        return ip_lan;
    }

    public void setIp_lan(String ip_lan) {
        this.ip_lan = ip_lan;
    }

    public String getNet_type() {
        return net_type;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public double getCredibility() {
        return credibility;
    }

    public void setCredibility(double credibility) {
        this.credibility = credibility;
    }

    /**
     * Returns the stored reference itself, so a caller that modifies the list changes this
     * object's state.
     */
    public List<String> getCredibility_reason() {
        return credibility_reason;
    }

    /**
     * Keeps the caller's list by reference: later changes to it show through
     * getCredibility_reason, and passing null is accepted.
     */
    public void setCredibility_reason(List<String> credibility_reason) {
        this.credibility_reason = credibility_reason;
    }
}
