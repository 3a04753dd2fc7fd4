package com.galnolio.riskguard;

/**
 * The risk engine's extension (its dex and native library) in one place. This build carries no
 * engine extension, so none is found, verified or installed, and errorMessage says so.
 */
public class ExtensionFile implements ExtensionSource {
    public String errorMessage = "extension not available";
    public Integer stubVersion = 0;
    public Integer deviceVersion = 0;

    public boolean exists() {
        return false;
    }

    public boolean verify() {
        return false;
    }

    public boolean isCompatible() {
        return false;
    }

    /** 10010 when this copy is newer than the other one. */
    public int compareVersion(ExtensionFile other) {
        return stubVersion.compareTo(other.stubVersion) > 0 ? 10010 : 0;
    }

    public boolean extract() {
        return false;
    }

    public boolean install() {
        return false;
    }

    public boolean copyTo(ExtensionFile target) {
        return false;
    }

    public void delete() {
    }
}
