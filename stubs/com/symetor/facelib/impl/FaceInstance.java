// Stand-in for the bank face SDK com.symetor.facelib (not served by Maven Central): hands out the face
// check, which takes its settings and checks no one.
package com.symetor.facelib.impl;

public class FaceInstance implements FaceInterface {
    private static final FaceInstance INSTANCE = new FaceInstance();

    public static FaceInterface getInstance() {
        return INSTANCE;
    }

    @Override public void setEsafeKey(String key) { }
    @Override public void setLivDeteExepInfoClet(boolean collect) { }
    @Override public void setLivingDetectFailReg(boolean register) { }
    @Override public void setmURL(String url) { }
}
