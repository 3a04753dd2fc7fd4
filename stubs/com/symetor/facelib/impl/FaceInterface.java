// Stand-in for the bank face SDK com.symetor.facelib (not served by Maven Central): the settings of a
// face check. It checks no one.
package com.symetor.facelib.impl;

public interface FaceInterface {
    void setEsafeKey(String key);

    void setLivDeteExepInfoClet(boolean collect);

    void setLivingDetectFailReg(boolean register);

    void setmURL(String url);
}
