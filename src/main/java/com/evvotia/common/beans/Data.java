package com.evvotia.common.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The "data" (and "user") object of the main app's server replies: each endpoint fills its own
 * fields (user, version, notice, clerk, role, permission, market record...). Passed as an extra.
 */
public class Data implements Serializable {

    private String id;
    private String name;
    private String code;
    private String status;
    private String type;
    private String userName;
    private String phone;
    private String profilePhoto;
    private String marketName;
    private String marketUserCode;
    private List<String> groupNames;
    private String csmCode;
    private String marketCsmCode;
    private String marketId;
    private String password;
    private String sex;
    private String birthdate;
    private String education;
    private String entryTime;
    private long versionNum;
    private String forcedUpdateFlag;
    private String apkUrl;
    private String versionName;
    private String updateDescription;
    private String starLevel;
    private String address;
    private String managerName;
    private String managerPhone;
    private String deputyName;
    private String deputyPhone;
    private List<Data> contents;
    private String dateStr;
    private String subject;
    private String content;
    private String subjectImg;
    private String icon;
    private int unread;
    private NoticeData notice;
    private List<Data> marketUsers;
    private List<Data> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getMarketUserCode() {
        return marketUserCode;
    }

    public List<String> getGroupNames() {
        return groupNames;
    }

    public String getCsmCode() {
        return csmCode;
    }

    public String getMarketCsmCode() {
        return marketCsmCode;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getPassword() {
        return password;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getEducation() {
        return education;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public long getVersionNum() {
        return versionNum;
    }

    public String getForcedUpdateFlag() {
        return forcedUpdateFlag;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public String getAddress() {
        return address;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public String getDeputyName() {
        return deputyName;
    }

    public String getDeputyPhone() {
        return deputyPhone;
    }

    public List<Data> getContents() {
        return contents;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getSubjectImg() {
        return subjectImg;
    }

    public String getIcon() {
        return icon;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public NoticeData getNotice() {
        return notice;
    }

    public void setNotice(NoticeData notice) {
        this.notice = notice;
    }

    public List<Data> getMarketUsers() {
        return marketUsers;
    }

    public List<Data> getList() {
        return list;
    }
}
