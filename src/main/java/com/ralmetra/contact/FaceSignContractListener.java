/*
 * Handles the outcome of a face check for contract signing: cancel, failure, success, and the
 * parameters for starting the face action. The constructor stores everything the callbacks may
 * need; each callback hands itself and its arguments to JniLib1660182853.
 */
package com.ralmetra.contact;

import android.content.Context;

import thirdparty.json.core.JsonData;

import com.symetor.framework.security.facerecognition.FaceModelForSignContractUtils;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.symetor.identityverify.controller.IdentityVerifyController;
import com.ralmetra.face.callback.FaceVerifyCallback;
import com.fort.andJni.JniLib1660182853;

/**
 * Two listeners in this package, SignFinishListener and SuccessSignListener, keep an instance of
 * this class as their parent.
 */
class FaceSignContractListener extends FaceModelForSignContractUtils.ISignContractResultListener {
        final FaceVerifyCallback callback;
        final String bizType;
        final Context context;
        final String name;
        final String value;
        final IdentityVerifyController controller;
        final String key;
        final String token;
        final JsonData resultHolder;

        /**
         * All nine references are stored as given, with no null checks, and the fields are final,
         * so they cannot be swapped after construction.
         */
        FaceSignContractListener(FaceVerifyCallback callback, String bizType, Context context, String name,
                                 String value, IdentityVerifyController controller, String key, String token,
                                 JsonData resultHolder) {
            this.callback = callback;
            this.bizType = bizType;
            this.context = context;
            this.name = name;
            this.value = value;
            this.controller = controller;
            this.key = key;
            this.token = token;
            this.resultHolder = resultHolder;
        }

        @Override
        public void cancel() {
            JniLib1660182853.cV(this, 80);
        }

        /**
         * Gets its own Context argument, separate from the one stored at construction.
         */
        public void failed(Context failedContext, String errorCode, String errorMessage) {
            JniLib1660182853.cV(this, failedContext, errorCode, errorMessage, 81);
        }

        @Override
        public IFaceRecognitionListener.FaceActionParamBean getInitFaceActionParamBean() {
            // The bean comes from JniLib1660182853.cL and is cast, so a return of another type
            // fails here with ClassCastException.
            return (IFaceRecognitionListener.FaceActionParamBean) JniLib1660182853.cL(this, 82);
        }

        @Override
        public void success(IFaceRecognitionListener.SuccessResult successResult) {
            JniLib1660182853.cV(this, successResult, 83);
        }
    }
