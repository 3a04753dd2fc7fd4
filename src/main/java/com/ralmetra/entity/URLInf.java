/*
 * Serializable record of a scene id, a product id and a URL. The constructor and toString run in
 * native code, and the other members plainly get or set one field each.
 */
package com.ralmetra.entity;

import com.fort.andJni.JniLib1660182853;

import java.io.Serializable;

public class URLInf implements Serializable {
    private String ScnId;
    private String PdId;
    private String URL;

    // body runs in native code, selected by the trailing index
    public URLInf() {
        JniLib1660182853.cV(this, 134);
    }

    /**
     * Returns ScnId even though it is named getFcnId; the matching setter is setScnId.
     */
    public String getFcnId() {
        return ScnId;
    }

    public String getPdId() {
        return PdId;
    }

    public String getURL() {
        return URL;
    }

    public void setPdId(String pdId) {
        PdId = pdId;
    }

    public void setScnId(String scnId) {
        ScnId = scnId;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    @Override
    public String toString() {
        // The native result is cast to String.
        return (String) JniLib1660182853.cL(this, 133);
    }
}
