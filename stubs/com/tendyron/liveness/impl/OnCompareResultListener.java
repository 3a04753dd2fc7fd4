// Stand-in for the liveness SDK com.tendyron.liveness (not served by Maven Central): hears the result
// of a face comparison.
package com.tendyron.liveness.impl;

public interface OnCompareResultListener {
    void onCompareResult(String resultCode, String message);
}
