package com.galnolio.riskguard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The risk servers' URLs with the return type each one answers in.
 */
public class UrlRegistry {
    public static final Map<String, Integer> everiskUrls = new LinkedHashMap<>();
    public static final Map<String, Integer> pluginUrls = new LinkedHashMap<>();

    public static void addEveriskUrl(String url, int returnType) {
        everiskUrls.put(url, returnType);
    }

    public static void addPluginUrl(String url, int returnType) {
        pluginUrls.put(url, returnType);
    }
}
