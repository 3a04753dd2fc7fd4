/*
 * Exposes one static decrypt that passes the input to JniLib1660182853.cL and casts whatever comes
 * back to String.
 */
package com.ralmetra.g;

import com.fort.andJni.JniLib1660182853;

public class CipherUtils {

    public CipherUtils() {
        JniLib1660182853.cV(this, 186);
    }

    /**
     * 解密
     *
     * @param content 需要解密的内容
     */
    public static String decrypt(String content) {
        return (String) JniLib1660182853.cL(content, 187);
    }

}
