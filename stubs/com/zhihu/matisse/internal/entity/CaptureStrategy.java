// Stand-in for Matisse (not served by Maven Central): picks through the system picker (ACTION_GET_CONTENT).
package com.zhihu.matisse.internal.entity;

/** Where photos taken from the picker are stored: public or not, and the FileProvider authority. */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
