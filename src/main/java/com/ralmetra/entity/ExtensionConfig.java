/*
 * Mutable holder for an Android Application and face-SDK settings: two boolean flags and four
 * strings. The constructor hands the new object to native code, and every other member is a plain
 * getter or setter with no checks, so any string read back may be null or empty unless a caller
 * set it first.
 */
package com.ralmetra.entity;

import android.app.Application;

import com.fort.andJni.JniLib1660182853;

public class ExtensionConfig {

    /**
     * Stores the same Application reference the caller passes in, and getApplication returns that
     * reference as is.
     */
    private Application application;
    private boolean faceSDK_isDeteExepInfo;
    private String faceSDK_safeConsoleAddr;
    private boolean faceSDK_isDetectFailReg;
    private String faceSDK_chnlId;
    private String faceSDK_chnlTxnCd;
    /**
     * The secret is kept as an ordinary String and handed back unchanged by its getter.
     */
    private String faceSDK_appSecretS;

    // body runs in native code, selected by the trailing index
    public ExtensionConfig() {
        // Any starting values beyond Java's defaults (false for the flags, null for the strings)
        // come only from this call.
        JniLib1660182853.cV(this, 129);
    }

    public Application getApplication() {
        return application;
    }

    public String getFaceSDK_appSecretS() {
        return faceSDK_appSecretS;
    }

    public String getFaceSDK_chnlId() {
        return faceSDK_chnlId;
    }

    public String getFaceSDK_chnlTxnCd() {
        return faceSDK_chnlTxnCd;
    }

    /**
     * The boolean getters use the get prefix rather than is, so code that looks them up by name
     * must use getFaceSDK_… spellings.
     */
    public boolean getFaceSDK_isDeteExepInfo() {
        return faceSDK_isDeteExepInfo;
    }

    public boolean getFaceSDK_isDetectFailReg() {
        return faceSDK_isDetectFailReg;
    }

    public String getFaceSDK_safeConsoleAddr() {
        return faceSDK_safeConsoleAddr;
    }


    public void setApplication(Application application) {
        this.application = application;
    }

    public void setFaceSDK_appSecretS(String faceSDK_appSecretS) {
        this.faceSDK_appSecretS = faceSDK_appSecretS;
    }

    public void setFaceSDK_chnlId(String faceSDK_chnlId) {
        this.faceSDK_chnlId = faceSDK_chnlId;
    }

    public void setFaceSDK_chnlTxnCd(String faceSDK_chnlTxnCd) {
        this.faceSDK_chnlTxnCd = faceSDK_chnlTxnCd;
    }

    public void setFaceSDK_isDeteExepInfo(boolean faceSDK_isDeteExepInfo) {
        this.faceSDK_isDeteExepInfo = faceSDK_isDeteExepInfo;
    }

    public void setFaceSDK_isDetectFailReg(boolean faceSDK_isDetectFailReg) {
        this.faceSDK_isDetectFailReg = faceSDK_isDetectFailReg;
    }

    public void setFaceSDK_safeConsoleAddr(String faceSDK_safeConsoleAddr) {
        this.faceSDK_safeConsoleAddr = faceSDK_safeConsoleAddr;
    }
}
