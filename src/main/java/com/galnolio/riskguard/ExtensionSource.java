package com.galnolio.riskguard;

/**
 * A place the risk engine's extension is loaded from: assets, the sandbox or a download.
 */
public interface ExtensionSource {
}
