/*
 * Listens for the end of a contract-opening step. It keeps the parent face-sign listener and the
 * face success result it was created with, and hands the outcome to JniLib1660182853.cV.
 */
package com.ralmetra.contact;

import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.symetor.framework.signcontract.CcbUploadIDcardHelper;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;
import com.fort.andJni.JniLib1660182853;

class SignFinishListener extends CcbUploadIDcardHelper.ISignContractResultListener{
        final FaceSignContractListener parent;
        final IFaceRecognitionListener.SuccessResult result;

        SignFinishListener(FaceSignContractListener parent, IFaceRecognitionListener.SuccessResult result) {
            this.parent = parent;
            this.result = result;
        }

        /**
         * Differs from SuccessSignListener only in the number passed with the arguments.
         */
        public void openFinish(boolean isSuccess, SignContractSJPX03Model ret) {
            JniLib1660182853.cV(this, isSuccess, ret, 79);
        }
    }
