// Stand-in for the face / e-sign SDK com.symetor.framework (not served by Maven Central): types of a face recognition's outcome.
package com.symetor.framework.security.facerecognition.listener;

public interface IFaceRecognitionListener {
    /** What a recognition that passed hands back. */
    class SuccessResult {
    }

    /** The settings of a recognition (actions the user is asked to do). */
    class FaceActionParamBean {
    }
}
