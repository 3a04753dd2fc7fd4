// Stand-in for the WPopup library (not served by Maven Central): one row of the popup.
package com.wanglu.lib;

public class WPopupModel {
    private final String text;

    public WPopupModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
