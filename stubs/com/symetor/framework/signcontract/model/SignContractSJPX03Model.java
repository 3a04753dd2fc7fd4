// Stand-in for the face / e-sign SDK com.symetor.framework (not served by Maven Central): the answer to opening a contract.
package com.symetor.framework.signcontract.model;

public class SignContractSJPX03Model {
}
