// Stand-in for the face / e-sign SDK com.symetor.framework (not served by Maven Central): uploads the ID card for a contract.
package com.symetor.framework.signcontract;

import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

public class CcbUploadIDcardHelper {
    /** Hears whether opening the contract succeeded. */
    public abstract static class ISignContractResultListener {
        public abstract void openFinish(boolean isSuccess, SignContractSJPX03Model ret);
    }
}
