package com.galnolio.riskguard;

/**
 * Monitors the device in offline mode. The risk engine that does the monitoring is not part of
 * this build, so starting it only marks it started.
 */
public class RiskMonitor {
    public static RiskMonitor instance = new RiskMonitor();

    public boolean started;

    public void start() {
        started = true;
    }
}
