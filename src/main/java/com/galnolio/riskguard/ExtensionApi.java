package com.galnolio.riskguard;

/**
 * An extension of the risk engine that can be checked for an upgrade and fetched file by file.
 */
public interface ExtensionApi {
    String getError();

    boolean checkUpgrade();

    byte[] fetchBytes(String fileName);

    String getUrl();
}
