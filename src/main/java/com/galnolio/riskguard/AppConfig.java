package com.galnolio.riskguard;

/**
 * Settings the host app gives the risk SDK, such as the title of its alerts.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public String title;

    public static AppConfig getInstance() {
        return instance;
    }
}
