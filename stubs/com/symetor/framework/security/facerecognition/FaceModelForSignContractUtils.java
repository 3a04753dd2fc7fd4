// Stand-in for the face / e-sign SDK com.symetor.framework (not served by Maven Central): face recognition before signing a contract.
package com.symetor.framework.security.facerecognition;

import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;

public class FaceModelForSignContractUtils {
    /** Hears how the recognition ended. */
    public abstract static class ISignContractResultListener {
        public abstract void cancel();

        public abstract IFaceRecognitionListener.FaceActionParamBean getInitFaceActionParamBean();

        public abstract void success(IFaceRecognitionListener.SuccessResult successResult);
    }
}
