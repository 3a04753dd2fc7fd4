// Stand-in for the bank face SDK com.symetor.facelib (not served by Maven Central): the parameters of a
// face check, filled by field name from JSON.
package com.symetor.facelib.bean;

public class ParamsBean {
}
