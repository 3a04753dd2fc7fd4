package com.galnolio.riskguard;

import java.util.List;

/**
 * Downloads the risk engine's extension. This build carries no engine extension, so every download
 * gives an extension that does not exist.
 */
public class RemoteDownloader {
    public ExtensionSource download(String cpuAbi, List<String> files, String dir, String desc, String index,
                                    String token, String channel) {
        ExtensionFile file = new ExtensionFile();
        file.errorMessage = "download not available";
        return file;
    }
}
